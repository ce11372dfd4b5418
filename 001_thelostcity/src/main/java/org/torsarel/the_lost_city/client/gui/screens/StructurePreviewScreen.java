/*
 * Shows a structure template as a slowly spinning 3D model, with a button that returns to the
 * screen that opened it. The tick handler advances the angle by one degree per tick, and rendering
 * adds partialTick so the motion is smooth between ticks. Blocks are read through a mixin accessor
 * to the template's palettes, and every non-air block of the first palette is drawn at its
 * template position after the origin is shifted to centre the structure. A null template shows an
 * error message instead of the model.
 */
package org.torsarel.the_lost_city.client.gui.screens;

import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.logging.LogUtils;
import com.mojang.math.Axis;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

import org.torsarel.the_lost_city.mixins.StructureTemplateAccessor;
import org.slf4j.Logger;

public class StructurePreviewScreen extends Screen {
    private final Screen parent;
    /**
     * This can be null when loading failed, so the render method checks it before drawing.
     */
    private final StructureTemplate structureTemplate;
    /**
     * Measured in degrees; the tick handler keeps it within 0 to 360.
     */
    private float rotationAngle = 0.0f;
    public static final Logger LOGGER = LogUtils.getLogger();


    public StructurePreviewScreen(Screen parent, StructureTemplate template) {
        super(Component.m_237113_("Structure 3D Preview"));
        this.parent = parent;
        this.structureTemplate = template;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        this.m_142416_(
                Button.m_253074_(CommonComponents.f_130660_, button -> {
                    // A width of 200 placed at half the screen width minus 100 centres the button,
                    // 40 pixels above the bottom edge.
                    this.f_96541_.m_91152_(parent);
                }).m_252987_(this.f_96543_ / 2 - 100, this.f_96544_ - 40, 200, 20).m_253136_()
        );
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        // At 20 ticks per second, one degree per tick gives a full turn in 18 seconds. Resetting
        // at 360 keeps the float small.
        this.rotationAngle += 1.0f; // Скорость вращения
        if(rotationAngle >= 360.0f){ rotationAngle = 0.0f; }
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Draw order is background, title, then the model. The super call comes last so the
        // widgets draw on top.
        this.m_280273_(guiGraphics);

        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 15, 0xFFFFFF);

        if (this.structureTemplate == null) {
            guiGraphics.m_280137_(this.f_96547_, "Invalid StructureTemplate", this.f_96543_ / 2, this.f_96544_ / 2, 0xFFFF5555);
        } else {
            // The model's pivot sits 10 pixels below the centre of the screen.
            this.renderStructure3D(guiGraphics, this.f_96543_ / 2, this.f_96544_ / 2 + 10, partialTick);
        }

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    // Отрисовка структуры в 3D
    private void renderStructure3D(GuiGraphics guiGraphics, int x, int y, float partialTick) {
        PoseStack poseStack = guiGraphics.m_280168_();
        // This push is paired with the final pop, so the 3D transforms do not leak into the
        // widgets drawn afterwards.
        poseStack.m_85836_();

        RenderSystem.enableDepthTest();
        Lighting.m_84931_();

        poseStack.m_85837_(x, y, 300.0D);
        // One block unit becomes 20 pixels, so a 10-block-wide structure spans about 200 pixels
        // before rotation.
        poseStack.m_85841_(20.0F, -20.0F, 20.0F); // Инверт Y для Minecraft

        // Поворот для 3D эффекта
        float currentRotation = this.rotationAngle + partialTick * 1.0f;
        // The tilt is applied before the Y spin, so the model spins about its own vertical axis
        // while the viewing tilt stays fixed.
        poseStack.m_252781_(Axis.f_252529_.m_252977_(25.0f)); // Наклон вверх
        poseStack.m_252781_(Axis.f_252436_.m_252977_(currentRotation)); // Вращение Y

        // The template size drives the centring; for example, a 9 by 6 by 11 structure is shifted
        // by -4.5, -3, -5.5 so its middle sits on the pivot.
        Vec3i size = this.structureTemplate.m_163801_();
        // Центрирование структуры
        poseStack.m_252880_(-size.m_123341_() / 2.0f, -size.m_123342_() / 2.0f, -size.m_123343_() / 2.0f);

        Minecraft mc = Minecraft.m_91087_();
        BlockRenderDispatcher blockRenderer = mc.m_91289_();
        // All blocks write into this buffer source, and m_109911_ after the loop flushes
        // everything it collected.
        MultiBufferSource.BufferSource buffer = mc.m_91269_().m_110104_();

        try {
            StructureTemplateAccessor accessor = (StructureTemplateAccessor) this.structureTemplate;
            // The mixin accessor exposes the template's palettes. Only the first palette is drawn.
            List<StructureTemplate.Palette> palettes = accessor.getTemplatePalettes();

            if (palettes != null && !palettes.isEmpty()) {
                List<StructureTemplate.StructureBlockInfo> blocks = palettes.get(0).m_74652_();
                for (StructureTemplate.StructureBlockInfo info : blocks) {
                    BlockState state = info.f_74676_();
                    if (state.m_60795_()) continue;

                    // A push and pop around each block keeps every translation relative to the
                    // structure's origin instead of adding up.
                    poseStack.m_85836_();
                    BlockPos pos = info.f_74675_();
                    poseStack.m_252880_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
                    // Every block is drawn with a fixed light value, so world lighting has no
                    // effect on the preview.
                    blockRenderer.m_110912_(state, poseStack, buffer, 15728880, OverlayTexture.f_118083_);
                    poseStack.m_85849_();
                }
            }
        } catch (Exception e) {
            // After an exception, execution still reaches the cleanup below, so buffers, lighting,
            // depth test and the pose stack are restored.
            e.printStackTrace();
        }

        buffer.m_109911_();
        Lighting.m_84930_();
        RenderSystem.disableDepthTest();
        poseStack.m_85849_();
    }

    @Override
    public void m_7379_() {
        // Closing the screen returns to the parent screen instead of closing straight back to the
        // game.
        this.f_96541_.m_91152_(parent);
    }
}

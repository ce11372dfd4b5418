/*
 * Shows a settings screen with one text box, prefilled from Config.getCurrentProfile(), and a
 * button. The button writes the box's text back with Config.setCurrentProfile and then switches to
 * the parent screen; the other way back to the parent does not save.
 */
package org.torsarel.the_lost_city.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.torsarel.the_lost_city.Config;

public class ConfigScreen extends Screen {
    /**
     * Screen handed to m_91152_ on both exits; the constructor stores it without a null check.
     */
    private final Screen parent;
    private EditBox inputField;

    public ConfigScreen(Screen parent) {
        super(Component.m_237113_("The Lost City Settings"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        inputField = new EditBox(
                this.f_96547_,
                this.f_96543_ / 2 - 100,
                this.f_96544_ / 2 - 20,
                200, 20,
                Component.m_237113_("Input Field")
        );
        inputField.m_94144_(Config.getCurrentProfile()); // Устанавливаем текущее значение
        this.m_142416_(inputField);

        this.m_142416_(Button.m_253074_(Component.m_237113_("Готово"), button -> {
            // Reads the box at click time, so whatever the user typed becomes the profile; only
            // this button saves.
            Config.setCurrentProfile(inputField.m_94155_());
            this.f_96541_.m_91152_(parent);
        }).m_252987_(this.f_96543_ / 2 - 100, this.f_96544_ / 2 + 20, 200, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Draws m_280273_ first and the title next, then lets super draw after them.
        this.m_280273_(guiGraphics);
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.f_96544_ / 2 - 50, 0xFFFFFF);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void m_7379_() {
        // Returns to parent without calling setCurrentProfile, so text typed in the box is
        // dropped.
        this.f_96541_.m_91152_(parent);
    }
}

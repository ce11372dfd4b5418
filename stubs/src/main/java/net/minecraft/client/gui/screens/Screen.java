// Stand-in of Minecraft 1.20.1 (the host, not rebuilt).
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.network.chat.Component;

public abstract class Screen implements Renderable {
    protected final Component f_96539_;
    protected final List<Renderable> f_169369_ = new ArrayList<>();
    private final List<AbstractWidget> children = new ArrayList<>();
    public int f_96543_;
    public int f_96544_;
    protected Minecraft f_96541_;
    protected Font f_96547_;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    public final void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        m_169413_();
        m_7856_();
    }

    protected void m_7856_() {
    }

    public List<AbstractWidget> m_6702_() {
        return children;
    }

    protected <T extends AbstractWidget> T m_142416_(T widget) {
        f_169369_.add(widget);
        children.add(widget);
        return widget;
    }

    protected void m_169413_() {
        f_169369_.clear();
        children.clear();
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable renderable : f_169369_) {
            renderable.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        }
    }

    public void m_280273_(GuiGraphics guiGraphics) {
    }

    public void m_86600_() {
    }

    /**
     * Always false, and no child gets the scroll, where Minecraft hands it to the child under the
     * mouse.
     */
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        return false;
    }

    public void m_7379_() {
        f_96541_.m_91152_(null);
    }
}

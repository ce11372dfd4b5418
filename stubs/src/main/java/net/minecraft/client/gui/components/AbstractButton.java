// Stand-in of Minecraft 1.20.1 (the host, not rebuilt).
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractButton extends AbstractWidget {
    public AbstractButton(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    /**
     * A press: an inactive button does nothing.
     */
    public abstract void m_5691_();
}

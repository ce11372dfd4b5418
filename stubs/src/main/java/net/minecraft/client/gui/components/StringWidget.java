// Stand-in of Minecraft 1.20.1 (the host, not rebuilt).
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class StringWidget extends AbstractWidget {
    public StringWidget(Component message, Font font) {
        // Zero size, where Minecraft takes the text's width and the font's line height.
        this(0, 0, 0, 0, message, font);
    }

    public StringWidget(int x, int y, int width, int height, Component message, Font font) {
        super(x, y, width, height, message);
    }
}

// Stand-in of Minecraft 1.20.1 (the host, not rebuilt). Text is never wrapped.
package net.minecraft.client.gui;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public List<FormattedCharSequence> m_92923_(Component text, int maxWidth) {
        return List.of(new FormattedCharSequence(text.getString()));
    }
}

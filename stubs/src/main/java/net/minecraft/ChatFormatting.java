// Stand-in of Minecraft 1.20.1 (the host, not rebuilt).
package net.minecraft;

public enum ChatFormatting {
    DARK_PURPLE
}

// Stand-in of Minecraft 1.20.1 (the host, not rebuilt).
package net.minecraft.network.chat;

public class CommonComponents {
    public static final Component f_130655_ = Component.m_237113_("Done");
    public static final Component f_130656_ = Component.m_237113_("Cancel");
    public static final Component f_130660_ = Component.m_237113_("Back");
}

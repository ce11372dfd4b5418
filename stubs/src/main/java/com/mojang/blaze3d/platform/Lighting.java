// Stand-in of Minecraft 1.20.1 (the host, not rebuilt): the renderer draws nothing.
package com.mojang.blaze3d.platform;

public class Lighting {
    public static void m_84930_() {
    }

    public static void m_84931_() {
    }
}

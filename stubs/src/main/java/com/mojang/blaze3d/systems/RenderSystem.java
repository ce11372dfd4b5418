// Stand-in of Minecraft 1.20.1 (the host, not rebuilt): the renderer draws nothing.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    public static void enableDepthTest() {
    }

    public static void disableDepthTest() {
    }
}

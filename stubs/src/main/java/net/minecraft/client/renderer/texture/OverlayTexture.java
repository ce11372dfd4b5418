// Stand-in of Minecraft 1.20.1 (the host, not rebuilt).
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    public static final int f_118083_ = 0;
}

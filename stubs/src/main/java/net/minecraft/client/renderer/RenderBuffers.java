// Stand-in of Minecraft 1.20.1 (the host, not rebuilt). The renderer draws nothing.
package net.minecraft.client.renderer;

public class RenderBuffers {
    public MultiBufferSource.BufferSource m_110104_() {
        return new MultiBufferSource.BufferSource();
    }
}

// Stand-in of Minecraft 1.20.1 (the host, not rebuilt). The renderer draws nothing.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
    class BufferSource implements MultiBufferSource {
        public void m_109911_() {
        }
    }
}

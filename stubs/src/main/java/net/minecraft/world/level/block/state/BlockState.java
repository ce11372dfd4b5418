// Stand-in of Minecraft 1.20.1 (the host, not rebuilt).
package net.minecraft.world.level.block.state;

public class BlockState {
    public boolean m_60795_() {
        return false;
    }
}

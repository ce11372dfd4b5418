// Stand-in of Minecraft 1.20.1 (the host, not rebuilt).
package net.minecraft.core;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }
}

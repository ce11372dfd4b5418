// Stand-in of Minecraft 1.20.1 (the host, not rebuilt).
package net.minecraft.world.level;

public interface LevelAccessor {
}

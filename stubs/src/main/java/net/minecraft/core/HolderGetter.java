// Stand-in of Minecraft 1.20.1 (the host, not rebuilt).
package net.minecraft.core;

public interface HolderGetter<T> {
}

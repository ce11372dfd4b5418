// Stand-in of Minecraft 1.20.1 (the host, not rebuilt).
package net.minecraft.core;

@FunctionalInterface
public interface Registry<T> {
    HolderGetter<T> m_255303_();
}

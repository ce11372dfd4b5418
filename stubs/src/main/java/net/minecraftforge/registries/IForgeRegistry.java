// Stand-in of Forge (the host, not rebuilt).
package net.minecraftforge.registries;

public interface IForgeRegistry<V> {
}

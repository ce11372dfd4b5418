// Stand-in of Minecraft 1.20.1 (the host, not rebuilt). Members the first commit does not call keep plain names.
package net.minecraft.world.level.levelgen.structure.placement;

import com.mojang.serialization.Codec;

@FunctionalInterface
public interface StructurePlacementType<P extends StructurePlacement> {
    Codec<P> codec();
}

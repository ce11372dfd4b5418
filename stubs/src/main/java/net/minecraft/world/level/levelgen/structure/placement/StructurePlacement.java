// Stand-in of Minecraft 1.20.1 (the host, not rebuilt). Members the first commit does not call keep plain names.
package net.minecraft.world.level.levelgen.structure.placement;

import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;

public abstract class StructurePlacement {
    protected abstract boolean isPlacementChunk(ChunkGeneratorStructureState state, int chunkX, int chunkZ);

    public abstract StructurePlacementType<?> type();
}

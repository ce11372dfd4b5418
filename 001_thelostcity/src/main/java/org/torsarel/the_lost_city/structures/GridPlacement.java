package org.torsarel.the_lost_city.structures;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;

/**
 * Places structures on a grid: a chunk is a placement chunk when both of its coordinates are
 * multiples of the spacing.
 */
public class GridPlacement extends StructurePlacement {
    /**
     * Reads the spacing from "spacing", for example {"spacing": 4}.
     */
    public static final Codec<GridPlacement> CODEC = Codec.INT.fieldOf("spacing").xmap(GridPlacement::new, placement -> placement.spacing).codec();

    private final int spacing;

    public GridPlacement(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public boolean isPlacementChunk(ChunkGeneratorStructureState state, int chunkX, int chunkZ) {
        return chunkX % spacing == 0 && chunkZ % spacing == 0;
    }

    @Override
    public StructurePlacementType<?> type() {
        return PlacementRegistration.GRID_PLACEMENT.get();
    }
}

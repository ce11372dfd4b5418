/*
 * Registers the grid structure placement type with Forge's deferred register under the
 * the_lost_city namespace and exposes it as GRID_PLACEMENT, tied to GridPlacement's codec.
 */
package org.torsarel.the_lost_city.structures;

import com.mojang.serialization.Codec;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class PlacementRegistration {
    public static final DeferredRegister<StructurePlacementType<?>> DEFERRED_REGISTRY_STRUCTURE_PLACEMENT_TYPE =
            DeferredRegister.create(Registries.f_256888_, "the_lost_city");

    public static final RegistryObject<StructurePlacementType<GridPlacement>> GRID_PLACEMENT =
            DEFERRED_REGISTRY_STRUCTURE_PLACEMENT_TYPE.register("grid_placement", () -> explicitStructureTypeTyping(GridPlacement.CODEC));

    /**
     * The returned lambda implements StructurePlacementType by handing back the given codec, and
     * the generic parameter keeps the result typed to GridPlacement.
     */
    private static <T extends GridPlacement> StructurePlacementType<T> explicitStructureTypeTyping(Codec<T> structurePlacementTypeCodec) {
        return () -> structurePlacementTypeCodec;
    }
}

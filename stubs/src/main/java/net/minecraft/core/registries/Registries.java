// Stand-in of Minecraft 1.20.1 (the host, not rebuilt).
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;

public class Registries {
    public static final ResourceKey<Registry<StructurePlacementType<?>>> f_256888_ = ResourceKey.m_135788_(new ResourceLocation("worldgen/structure_placement"));
    public static final ResourceKey<Registry<Biome>> f_256952_ = ResourceKey.m_135788_(new ResourceLocation("worldgen/biome"));
}

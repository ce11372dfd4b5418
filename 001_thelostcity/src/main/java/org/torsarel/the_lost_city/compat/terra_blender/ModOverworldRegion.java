/*
 * Defines a TerraBlender overworld region that takes the vanilla overworld biome layout, swaps
 * Biomes.f_48202_ for ModBiomes.CITY_BIOME, and passes each resulting climate point and biome pair
 * to the mapper.
 */
package org.torsarel.the_lost_city.compat.terra_blender;

import com.mojang.datafixers.util.Pair;

import java.util.function.Consumer;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.biome.Climate;

import terrablender.api.Region;
import terrablender.api.RegionType;

/**
 * An overworld region that puts the city biome where the overworld has plains.
 */
public class ModOverworldRegion extends Region {
    public ModOverworldRegion(ResourceLocation name, int weight) {
        super(name, RegionType.OVERWORLD, weight);
    }

    @Override
    public void addBiomes(Registry<Biome> registry, Consumer<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> mapper) {
        // The registry argument is never read, so callers may pass null, as TerraBlenderTest does.
        this.addModifiedVanillaOverworldBiomes(mapper, builder -> builder.replaceBiome(Biomes.f_48202_, ModBiomes.CITY_BIOME));
    }
}

/*
 * Checks that the overworld region is registered only once the Experimental setting is switched
 * on, and checks what it holds. The test starts its own game, so the region list begins empty.
 */
package org.torsarel.the_lost_city;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Climate;

import org.junit.jupiter.api.Test;
import org.torsarel.the_lost_city.compat.terra_blender.ModBiomes;

import terrablender.api.Region;
import terrablender.api.RegionType;
import terrablender.api.Regions;

/**
 * TerraBlender's stand-in is loaded as a mod (the mods.toml of stubs/).
 */
class TerraBlenderTest {
    @Test
    void regionIsRegisteredUnderTheExperimentalSetting() throws Exception {
        // The game starts with Experimental false, so no overworld region exists yet.
        TestGame.start(Map.of());
        assertTrue(Regions.get(RegionType.OVERWORLD).isEmpty());

        // Saving the setting reloads the config, which registers the region named
        // the_lost_city:overworld with weight 5.
        TestGame.setConfig("Experimental", true);
        Region region = Regions.get(RegionType.OVERWORLD).get(0);
        assertEquals(new ResourceLocation("the_lost_city", "overworld"), region.getName());
        assertEquals(5, region.getWeight());
        List<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> biomes = new ArrayList<>();
        // A null registry is passed because the region does not read it. The collected pairs must
        // be exactly one, for the city biome.
        region.addBiomes(null, biomes::add);
        assertEquals(List.of(ModBiomes.CITY_BIOME), biomes.stream().map(Pair::getSecond).toList());
        ResourceLocation biome = ModBiomes.CITY_BIOME.m_135782_();
        // The city biome's JSON must be on the classpath under
        // data/<namespace>/worldgen/biome/<path>.json.
        assertNotNull(getClass().getResource("/data/" + biome.m_135827_() + "/worldgen/biome/" + biome.m_135815_() + ".json"));
    }
}

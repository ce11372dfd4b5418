/*
 * Checks the worldgen pack after a reload switches to quiet, a copy of the example generation
 * profile with small structures off, no factory and tower separation 3. Every test reads the pack
 * left by that one reload.
 */
package org.torsarel.the_lost_city;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The worldgen data rewritten when a config reload chooses another generation profile.
 */
class WorldgenDataTest {
    @BeforeAll
    static void start() throws Exception {
        TestGame.start(Map.of());
        // The factory has biomes before the switch, so a later empty list comes from the reload.
        assertFalse(TestGame.pack("structure/factory").getAsJsonArray("biomes").isEmpty());
        TestGame.generationProfile("quiet", profile -> {
            profile.addProperty("disable_small_structures", true);
            profile.addProperty("spawn_factory", false);
            profile.addProperty("tower_separation", 3);
        });
        TestGame.setConfig("GenerationProfileName", "quiet");
    }

    @Test
    void reloadRewritesTheData() throws Exception {
        assertEquals(3, TestGame.pack("structure_set/tower").getAsJsonObject("placement").get("separation").getAsInt());
    }

    @Test
    void switchedOffStructureGetsTheBiomelessOne() throws Exception {
        assertEquals(0, TestGame.pack("structure/factory").getAsJsonArray("biomes").size());
        // The switched-off factory keeps the_lost_city:city as its start pool but loses its
        // biomes, while the tower keeps its biomes.
        assertEquals("the_lost_city:city", TestGame.pack("structure/factory").get("start_pool").getAsString());
        assertFalse(TestGame.pack("structure/tower").getAsJsonArray("biomes").isEmpty());
    }

    @Test
    void disabledSmallStructuresAreWrittenWithoutBiomes() throws Exception {
        // Small structures stay in the pack, but with empty biome lists.
        for (String structure : List.of("post", "rails", "roads", "train")) {
            assertTrue(TestGame.pack("structure/" + structure).getAsJsonArray("biomes").isEmpty(), structure);
        }
    }
}

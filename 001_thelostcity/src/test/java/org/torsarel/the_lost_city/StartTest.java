/*
 * Checks what the mod leaves after starting on an empty game directory. Its item and config screen
 * are registered, and the two example profiles and TheLostCity.toml are written. The grid
 * placement type is usable through its codec, and the worldgen pack is generated from the example
 * profiles.
 */
package org.torsarel.the_lost_city;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.serialization.JsonOps;

import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import net.minecraftforge.client.ConfigScreenHandler;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.torsarel.the_lost_city.client.gui.screens.ConfigScreen;
import org.torsarel.the_lost_city.init.ModItems;
import org.torsarel.the_lost_city.item.SecretPaperItem;
import org.torsarel.the_lost_city.structures.GridPlacement;
import org.torsarel.the_lost_city.structures.PlacementRegistration;

/**
 * The mod started on an empty game directory.
 */
class StartTest {
    @BeforeAll
    static void start() throws Exception {
        TestGame.start(Map.of());
    }

    @Test
    void startRegistersTheModAndWritesProfilesAndConfig() throws Exception {
        assertInstanceOf(SecretPaperItem.class, ModItems.SECRET_PAPER.getItem());
        // Even with null arguments, the factory returns a ConfigScreen.
        assertInstanceOf(ConfigScreen.class, ConfigScreenHandler.getScreenFactoryFor("the_lost_city").orElseThrow().apply(null, null));
        assertTrue(Files.exists(TestGame.dir.resolve("config/city_profiles/generation_profiles/example_profile.json")));
        assertTrue(Files.exists(TestGame.dir.resolve("config/city_profiles/structure_profiles/example_profile.json")));
        // Comment lines are filtered out, which leaves the three settings in the order they were
        // written, each at its default.
        assertEquals(List.of("GenerationProfileName = \"example_profile\"", "BuildingsProfileName = \"example_profile\"", "Experimental = false"),
                TestGame.read("config/TheLostCity.toml").lines().filter(line -> !line.startsWith("#")).toList());
    }

    @Test
    void gridPlacementPlacesOnMultiplesOfItsSpacing() {
        // Parsing goes through the registered placement type's codec, so this also checks the
        // registration.
        GridPlacement placement = PlacementRegistration.GRID_PLACEMENT.get().codec().parse(JsonOps.INSTANCE, TestGame.json("{\"spacing\": 4}")).result().orElseThrow();
        // With spacing 4, chunk 8, -12 is placed because both remainders are 0. Chunk 8, 13 is
        // not, since 13 % 4 is 1.
        assertTrue(placement.isPlacementChunk(null, 8, -12));
        assertFalse(placement.isPlacementChunk(null, 8, 13));
        // spacing has no default, so an empty object fails to parse.
        assertFalse(GridPlacement.CODEC.parse(JsonOps.INSTANCE, TestGame.json("{}")).result().isPresent());
    }

    @Test
    void loadCompleteWritesTheWorldgenData() throws Exception {
        // Each structure gets both a structure file and a structure_set file, and the name is
        // passed as the assert message.
        for (String structure : List.of("city", "villages_city", "big_city_structure", "factory", "survivorscamp", "lighthouse", "tower")) {
            assertTrue(TestGame.inPack("structure/" + structure), structure);
            assertTrue(TestGame.inPack("structure_set/" + structure), structure);
        }
        for (String pool : List.of("city", "city_roads", "city_houses", "big_city_structure", "factory", "survivorscamp", "lighthouse", "tower")) {
            assertTrue(TestGame.inPack("template_pool/" + pool), pool);
        }
        assertEquals(Config.default_buildings, TestGame.pool("city_houses"));
        assertEquals(List.of("the_lost_city:start"), TestGame.pool("city"));
        // Roads are written with the terrain_matching projection.
        assertEquals("terrain_matching", TestGame.pack("template_pool/city_roads").getAsJsonArray("elements").get(0)
                .getAsJsonObject().getAsJsonObject("element").get("projection").getAsString());
        assertEquals(List.of("taiga", "plains", "snowy_plains", "sunflower_plains", "snowy_taiga"),
                TestGame.pack("structure/villages_city").getAsJsonArray("biomes").asList().stream().map(biome -> biome.getAsString()).toList());
        // Spawners stay on and small structures are not disabled by the example profile.
        assertFalse(TestGame.inPack("template_pool/spawners_husk"));
        assertFalse(TestGame.inPack("structure/post"));
    }

    @Test
    void skyscraperStructureSetTakesTheSkyscraperSeparation() throws Exception {
        // big_city_structure takes separation 12 and spacing 24, while the city set stays at
        // separation 8.
        assertEquals(12, TestGame.pack("structure_set/big_city_structure").getAsJsonObject("placement").get("separation").getAsInt());
        assertEquals(24, TestGame.pack("structure_set/big_city_structure").getAsJsonObject("placement").get("spacing").getAsInt());
        assertEquals(8, TestGame.pack("structure_set/city").getAsJsonObject("placement").get("separation").getAsInt());
    }
}

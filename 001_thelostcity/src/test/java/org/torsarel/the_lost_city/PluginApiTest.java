/*
 * Checks two things: names another mod adds, deletes or replaces through The_lost_city and API end
 * up in the written template pools, and a structures profile decides whether they count. The
 * @BeforeAll calls run before TestGame.start. The start also writes two profiles: closed, which
 * allows only mymod:shop, and with_car, which also lists a car house, a doubled road and an under
 * part. All tests share one started game, so each test that switches a profile sets it back to
 * example_profile before it ends.
 */
package org.torsarel.the_lost_city;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Another mod's calls to the API, made before the config loads.
 */
class PluginApiTest {
    private static final String PROFILES = "config/city_profiles/structure_profiles/";

    @BeforeAll
    static void start() throws Exception {
        The_lost_city.addBaseToCity("othermod:house");
        API.addRoadToCity("othermod:road");
        API.addLighthousePart("othermod:lighthouse");
        API.addSmallCarToCity("othermod:car");
        The_lost_city.deleteBaseFromCity("the_lost_city:base1");
        The_lost_city.removeRoadFromCity("the_lost_city:city_road1");
        API.deleteSmallCarsFromCity();
        The_lost_city.replaceStructure("the_lost_city:tower0", "othermod:tower");
        API.replaceCityStart("othermod:start");
        TestGame.start(Map.of(
                PROFILES + "closed.json", "{\"name\": \"closed\", \"cityStartName\": \"mymod:start\", \"disable_default_buildings\": true, \"allowed_buildings\": [\"mymod:shop\"]}",
                PROFILES + "with_car.json", "{\"name\": \"with_car\", \"disable_default_buildings\": true, \"allowed_buildings\": [\"the_lost_city:house_with_car\", \"mymod:shop\"],"
                        + " \"disable_default_roads\": true, \"allowed_road_parts\": [\"the_lost_city:city_road6\", \"the_lost_city:city_road6\"],"
                        + " \"under_parts\": [\"mymod:under\"]}"));
    }

    @Test
    void pluginNamesReachThePools() throws Exception {
        List<String> houses = TestGame.pool("city_houses");
        assertTrue(houses.contains("othermod:house"));
        assertFalse(houses.contains("the_lost_city:base1"));
        List<String> roads = TestGame.pool("city_roads");
        assertTrue(roads.contains("othermod:road"));
        assertFalse(roads.contains("the_lost_city:city_road1"));
        // Plugin parts follow the defaults, so the lighthouse pool is the default lighthouse0 and
        // then othermod:lighthouse.
        assertEquals(List.of("the_lost_city:lighthouse0", "othermod:lighthouse"), TestGame.pool("lighthouse"));
        assertTrue(TestGame.pool("small_city_cars").contains("othermod:car"));
        // replaceStructure and replaceCityStart leave only the new name in the tower and city
        // pools instead of adding it beside the old one.
        assertEquals(List.of("othermod:tower"), TestGame.pool("tower"));
        assertEquals(List.of("othermod:start"), TestGame.pool("city"));

        // The resource pack file is written at once under the plugin's own namespace, with the
        // content exactly as passed.
        API.registerResourcePackData("othermod", "worldgen/structure", "camp.json", "{}");
        assertEquals("{}", TestGame.read("generated_pack/data/othermod/worldgen/structure/camp.json"));
    }

    @Test
    void profileWithoutPluginsKeepsThemOut() throws Exception {
        // closed sets no allow_plugins, which reads as false, so none of the plugin names reach
        // its pools and its own cityStartName is used.
        TestGame.setConfig("BuildingsProfileName", "closed");
        assertEquals(List.of("mymod:shop"), TestGame.pool("city_houses"));
        assertEquals(List.of("mymod:start"), TestGame.pool("city"));
        // The lighthouse defaults stand where the profile does not disable them.
        assertEquals(List.of("the_lost_city:lighthouse0"), TestGame.pool("lighthouse"));
        assertFalse(TestGame.pool("small_city_cars").contains("othermod:car"));
        TestGame.setConfig("BuildingsProfileName", "example_profile");
    }

    @Test
    void profileRulesShapeThePools() throws Exception {
        // The default small cars were marked deleted while the live list was still empty.
        assertFalse(TestGame.pool("city_cars").contains("the_lost_city:car"));
        assertTrue(TestGame.pool("small_city_cars").contains("the_lost_city:car"));

        TestGame.generationProfile("no_cars", profile -> profile.addProperty("city_spawn_cars", false));
        // The generation profile is switched before the buildings profile, and both are reset at
        // the end.
        TestGame.setConfig("GenerationProfileName", "no_cars");
        TestGame.setConfig("BuildingsProfileName", "with_car");
        // With city_spawn_cars false, the_lost_city:house_with_car is dropped, so of with_car's
        // two allowed buildings only mymod:shop is left.
        assertEquals(List.of("mymod:shop"), TestGame.pool("city_houses"));
        // terrain_matching empties the under pools and drops one city_road6.
        assertEquals(List.of(), TestGame.pool("city_under"));
        assertEquals(List.of("the_lost_city:city_road6"), TestGame.pool("city_roads"));
        TestGame.setConfig("BuildingsProfileName", "example_profile");
        TestGame.setConfig("GenerationProfileName", "example_profile");
    }

    @Test
    void emptyPoolsAndTerrainMatchingElements() {
        // An empty location list still gives a pool with an elements array, holding zero entries.
        assertEquals(0, TestGame.json(The_lost_city.createTemplatesPoolJson("city_roads", List.of())).getAsJsonObject().getAsJsonArray("elements").size());
        // With the extended form and true, the first element carries the terrain_matching
        // projection.
        assertEquals("terrain_matching", TestGame.json(The_lost_city.createTemplatesPoolJsonExtended("city_roads", List.of("mymod:road"), true))
                .getAsJsonObject().getAsJsonArray("elements").get(0).getAsJsonObject().getAsJsonObject("element").get("projection").getAsString());
    }
}

/*
 * Checks how the structures and generation profiles on disk are read and chosen. TheLostCity.toml
 * names mine before the start, so mine is active at once. sparse leaves out most keys, and
 * nameless has no name at all. Tests that change the shared config set it back before they end.
 */
package org.torsarel.the_lost_city;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.torsarel.the_lost_city.profiles.GenerationProfile;
import org.torsarel.the_lost_city.profiles.ProfilesManager;
import org.torsarel.the_lost_city.profiles.StructuresProfile;

/**
 * A structures profile written by hand and named in TheLostCity.toml before the start.
 */
class ProfileChoiceTest {
    private static final String PROFILES = "config/city_profiles/";

    @BeforeAll
    static void start() throws Exception {
        TestGame.start(Map.of(
                PROFILES + "structure_profiles/mine.json",
                "{\"name\": \"mine\", \"spawnSpawners\": false, \"allow_plugins\": true, \"cityStartName\": \"mymod:start\", \"disable_default_buildings\": true, \"allowed_buildings\": [\"mymod:shop\", \"mymod:bank\"]}",
                PROFILES + "structure_profiles/sparse.json", "{\"name\": \"sparse\"}",
                PROFILES + "structure_profiles/nameless.json", "{\"author\": \"someone\"}",
                PROFILES + "generation_profiles/sparse.json", "{\"name\": \"sparse\"}",
                "config/TheLostCity.toml", "BuildingsProfileName = \"mine\"\n"));
    }

    @Test
    void namedProfileTakesEffectAtTheStart() throws Exception {
        assertEquals("mine", Config.getCurrentProfile());
        assertEquals(List.of("mymod:shop", "mymod:bank"), TestGame.pool("city_houses"));
        // No plugin named a start, so the profile's own stands.
        assertEquals(List.of("mymod:start"), TestGame.pool("city"));
        // mine sets spawnSpawners false, so each spawner pool holds only
        // the_lost_city:spawner_empty yet is still written under its own name.
        for (String spawner : List.of("spawners_husk", "spawners_pillager", "spawners_vindicator", "spawners_zombie", "spawners_zombie_moss")) {
            assertEquals(List.of("the_lost_city:spawner_empty"), TestGame.pool(spawner));
            assertEquals("the_lost_city:" + spawner, TestGame.pack("template_pool/" + spawner).get("name").getAsString());
        }
    }

    @Test
    void unknownProfileFallsBackToTheExample() throws Exception {
        // An unknown name is not an error: getCurrentProfile falls back to example_profile, whose
        // city_houses pool is Config.default_buildings.
        TestGame.setConfig("BuildingsProfileName", "nope");
        assertEquals("example_profile", Config.getCurrentProfile());
        assertEquals(Config.default_buildings, TestGame.pool("city_houses"));
        TestGame.setConfig("BuildingsProfileName", "mine");
        assertEquals("mine", Config.getCurrentProfile());

        // The generation profile falls back on its own, and the buildings profile stays mine, as
        // the next lines check.
        TestGame.setConfig("GenerationProfileName", "nope");
        assertEquals("example_profile", Config.currentGenerationProfile.name);
        assertEquals(List.of("mymod:shop", "mymod:bank"), TestGame.pool("city_houses"));
        TestGame.setConfig("GenerationProfileName", "example_profile");
    }

    @Test
    void missingKeysReadAsEmptyValuesAndNamelessProfilesAreSkipped() {
        // nameless.json has no name key, so it is left out of the map. No generation profile is
        // named mine, so that map holds only two.
        assertEquals(Set.of("example_profile", "mine", "sparse"), ProfilesManager.instance.structuresProfiles.keySet());
        StructuresProfile structures = ProfilesManager.instance.structuresProfiles.get("sparse");
        // A missing key reads as null for text, -1 for numbers, false for flags and an empty list
        // or collection for lists.
        assertNull(structures.author);
        assertEquals(-1, structures.version);
        assertFalse(structures.allow_plugins);
        assertEquals(List.of(), structures.allowed_buildings);

        assertEquals(Set.of("example_profile", "sparse"), ProfilesManager.instance.generationProfiles.keySet());
        GenerationProfile generation = ProfilesManager.instance.generationProfiles.get("sparse");
        assertNull(generation.city_projection);
        assertEquals(-1, generation.city_spacing);
        assertFalse(generation.spawn_factory);
        assertTrue(generation.city_biomes.isEmpty());
    }
}

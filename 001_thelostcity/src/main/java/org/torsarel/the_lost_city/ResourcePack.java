/*
 * Builds worldgen JSON from the current generation and structures profiles and passes each
 * document to API.registerResourcePackData under the the_lost_city namespace, as a structure,
 * structure set or template pool file. applyStructuresSettings reads
 * Config.currentGenerationProfile and Config.currentStructuresProfile, so both must be set before
 * it runs, or the first field read throws a NullPointerException. For each optional structure
 * (villagers city, skyscraper city, factory, survivors camp, lighthouse, tower) it writes a
 * structure whose biome list is empty when that structure is turned off or has no biomes. It then
 * writes that structure's spacing and separation set and its template pool. The three small apply
 * helpers differ only in the folder they name.
 */
package org.torsarel.the_lost_city;

import com.mojang.logging.LogUtils;

import java.util.List;

import org.torsarel.torsarel_api.API;
import org.torsarel.the_lost_city.profiles.ProfilesManager;
import org.slf4j.Logger;

public class ResourcePack {

    /**
     * Shared static logger; each run writes an info line on entry, one listing the lighthouse
     * biomes, and one more when small structures are disabled.
     */
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Makes one pass in a fixed order: city structure, city structure set, city template pools,
     * then each optional structure, then the small structure overrides. Every file id is written
     * at most once per pass, so the order matters only for logging.
     */
    public static void applyStructuresSettings() {

        LOGGER.info("[The Lost City] applyStructuresSettings()");

        // city structure
        {
            // All seven city values are copied out first, but only biomes, size and distance
            // decide below whether the city file is rewritten.
            List<String> cityStartBiomes = Config.currentGenerationProfile.city_biomes;
            int size = Config.currentGenerationProfile.city_size;
            int city_max_distance_from_center = Config.currentGenerationProfile.city_max_distance_from_center;
            String city_step = Config.currentGenerationProfile.city_step;

            String city_terrain_adaptation = Config.currentGenerationProfile.city_terrain_adaptation;
            String city_start_height = Config.currentGenerationProfile.city_start_height;
            String project_start_to_heightmap = Config.currentGenerationProfile.city_project_start_to_heightmap;

            // A null biome list writes a city structure with "biomes": [], so the city has nowhere
            // to start. The text matches emptyStructure declared further down.
            if (cityStartBiomes == null) {
                applyStructureSettings("city", """
                        {
                        	"type": "minecraft:jigsaw",
                        	"structure_rotation": 90,
                        	"start_pool": "the_lost_city:city",
                        	"size": 1,
                        	"max_distance_from_center": 10,
                        	"spawn_overrides": {},
                        	"step": "surface_structures",
                        	"terrain_adaptation": "beard_box",
                        	"start_height": {
                        		"absolute": 0
                        	},
                        	"project_start_to_heightmap": "OCEAN_FLOOR",
                        	"biomes": [],
                        	"use_expansion_hack": true
                        }
                        """);
            } else {
                // Compares only biome list, size and max distance with
                // ProfilesManager.defaultGenerationProfile; step, terrain adaptation, start height
                // and heightmap projection play no part in this check. List.equals needs the same
                // elements in the same order, so a reordered biome list counts as changed.
                boolean isDefaultCitySetting = cityStartBiomes.equals(ProfilesManager.defaultGenerationProfile.city_biomes)
                        && size == ProfilesManager.defaultGenerationProfile.city_size
                        && city_max_distance_from_center == ProfilesManager.defaultGenerationProfile.city_max_distance_from_center;

                // When all three match the defaults, no city structure file is registered here,
                // and whatever structure file the pack already has stays in use.
                if (!isDefaultCitySetting) {
                    String data = The_lost_city.createStructureJson("city", cityStartBiomes, size, city_max_distance_from_center,
                            city_step,
                            city_terrain_adaptation, city_start_height, project_start_to_heightmap);

                    applyStructureSettings("city", data);
                }
            }
        }

        // city structure_set
        {
            int city_spacing = Config.currentGenerationProfile.city_spacing;
            int city_separation = Config.currentGenerationProfile.city_separation;

            // The city structure set is written on every call, even when the structure itself was
            // skipped above, so spacing and separation changes take effect on their own.
            String city_structure_set_data = API.createStructureSetJson("city", city_spacing, city_separation, 1687843387, "the_lost_city");
            applyStructureSetSettings("city", city_structure_set_data);
        }

        // template_pools
        {

            // Only the start pool uses createTemplatePoolJson, with a single location; every other
            // pool uses createTemplatesPoolJson with a list of parts.
            applyTemplatePoolSettings("city", The_lost_city.createTemplatePoolJson("city", Config.city_start_location));
            // The road pool is the only one given a projection, taken from the generation
            // profile's city_projection.
            applyTemplatePoolSettings("city_roads", The_lost_city.createTemplatesPoolJson("city_roads",
                    Config.road_parts, Config.currentGenerationProfile.city_projection));

            applyTemplatePoolSettings("city_cars", The_lost_city.createTemplatesPoolJson("city_cars", Config.cars));
            applyTemplatePoolSettings("small_city_cars", The_lost_city.createTemplatesPoolJson("small_city_cars", Config.small_cars));
            applyTemplatePoolSettings("big_city_cars", The_lost_city.createTemplatesPoolJson("big_city_cars", Config.big_cars));

            applyTemplatePoolSettings("city_under", The_lost_city.createTemplatesPoolJson("city_under", Config.under_parts));
            applyTemplatePoolSettings("city_under2", The_lost_city.createTemplatesPoolJson("city_under2", Config.under_parts2));
            applyTemplatePoolSettings("city_under3", The_lost_city.createTemplatesPoolJson("city_under3", Config.under_parts3));
            applyTemplatePoolSettings("city_under_start", The_lost_city.createTemplatesPoolJson("city_under_start", Config.under_start_parts));
            applyTemplatePoolSettings("city_brocken_under", The_lost_city.createTemplatesPoolJson("city_brocken_under", Config.under_broken_parts));

            // This is a reference comparison, not a list comparison. The houses pool is rewritten
            // only when Config.buildings is a different object from Config.default_buildings, even
            // if both hold the same entries.
            if (Config.buildings != Config.default_buildings)
                applyTemplatePoolSettings("city_houses", The_lost_city.createTemplatesPoolJson("city_houses", Config.buildings));

            // When spawners are off, each of the five spawner pools is replaced by a one-element
            // pool. Its single entry, with weight 1 and rigid projection, places
            // the_lost_city:spawner_empty.
            if (!Config.currentStructuresProfile.spawnSpawners) {
                List<String> spawnerTypes = List.of(
                        "spawners_husk",
                        "spawners_pillager",
                        "spawners_vindicator",
                        "spawners_zombie",
                        "spawners_zombie_moss"
                );

                for (String spawner : spawnerTypes) {
                    // formatted fills the pool name from the loop value, so "spawners_husk" yields
                    // "the_lost_city:spawners_husk". The registered file name comes from the same
                    // string, which keeps name and file in step.
                    applyTemplatePoolSettings(spawner, """
                            {
                              "name": "the_lost_city:%s",
                              "fallback": "minecraft:empty",
                              "elements": [
                                  {
                                    "weight": 1,
                                    "element": {
                                      "element_type": "minecraft:single_pool_element",
                                      "location": "the_lost_city:spawner_empty",
                                      "projection": "rigid",
                                      "processors": {
                                        "processors": []
                                      }
                                    }
                                 }
                              ]
                            }""".formatted(spawner));
                }
            }

        }

        // structure with no biomes, used to keep a structure from generating
        final String emptyStructure = """
                {
                	"type": "minecraft:jigsaw",
                	"structure_rotation": 90,
                	"start_pool": "the_lost_city:city",
                	"size": 1,
                	"max_distance_from_center": 10,
                	"spawn_overrides": {},
                	"step": "surface_structures",
                	"terrain_adaptation": "beard_box",
                	"start_height": {
                		"absolute": 0
                	},
                	"project_start_to_heightmap": "OCEAN_FLOOR",
                	"biomes": [],
                	"use_expansion_hack": true
                }
                """;


        // Villagers city
        {
            // A null biome list or spawn_villagers_city set to false both lead to the empty
            // fallback. The null check comes first, so createStructureJson never receives null
            // biomes.
            List<String> villagersCityStartBiomes = Config.currentGenerationProfile.villagers_city_biomes;

            // Unlike the other optional structures, the villages city falls back to
            // The_lost_city.EMPTY_VILLAGERS_CITY_JSON rather than emptyStructure. Both have empty
            // biomes, but it keeps its own start pool, size 7, distance 116 and use_expansion_hack
            // false instead of the city values in emptyStructure. The start height is passed as a
            // JSON fragment, the same "absolute": 0 used in the fallback.
            applyStructureSettings("villages_city",
                    (villagersCityStartBiomes != null && Config.currentGenerationProfile.spawn_villagers_city) ?
                            The_lost_city.createStructureJson(
                                    "villages_city", villagersCityStartBiomes, 7, 116, "surface_structures",
                                    "beard_thin", "\"absolute\": 0", "OCEAN_FLOOR"
                            ) : The_lost_city.EMPTY_VILLAGERS_CITY_JSON
            );

            applyStructureSetSettings("villages_city",
                    API.createStructureSetJson("villages_city",
                            Config.currentGenerationProfile.villagers_city_spacing,
                            Config.currentGenerationProfile.villagers_city_separation,
                            1973954143,
                            "the_lost_city"));
        }


        // Skyscraper city
        {
            // Uses size 15 and distance 116 with beard_thin. As with the other optional
            // structures, the set and template pool below are still written when the structure is
            // replaced by emptyStructure.
            applyStructureSettings("big_city_structure",
                    (Config.currentGenerationProfile.skyscraper_biomes != null && Config.currentGenerationProfile.spawn_skyscraper) ?
                            The_lost_city.createStructureJson("big_city_structure", Config.currentGenerationProfile.skyscraper_biomes, 15, 116, "surface_structures",
                                    "beard_thin", "\"absolute\": 0", "OCEAN_FLOOR") :
                            emptyStructure);

            applyStructureSetSettings("big_city_structure",
                    API.createStructureSetJson("big_city_structure",
                            Config.currentGenerationProfile.skyscraper_spacing,
                            Config.currentGenerationProfile.skyscraper_separation,
                            14032026, "the_lost_city"));

           // The skyscraper parts list becomes the big_city_structure pool, matching the structure
           // id registered above.
           applyTemplatePoolSettings("big_city_structure", The_lost_city.createTemplatesPoolJson("big_city_structure", Config.skyscrapers));
        }

        // factory
        {
            // Same pattern as the skyscraper block: both the biome list and spawn_factory must
            // allow it, otherwise emptyStructure is written under the factory id.
            applyStructureSettings("factory",
                    (Config.currentGenerationProfile.factory_biomes != null && Config.currentGenerationProfile.spawn_factory) ?
                            The_lost_city.createStructureJson("factory", Config.currentGenerationProfile.factory_biomes, 15, 116,
                                    "surface_structures", "beard_thin", "\"absolute\": 0", "OCEAN_FLOOR")
                            : emptyStructure);

            applyStructureSetSettings("factory",
                    API.createStructureSetJson("factory",
                            Config.currentGenerationProfile.factory_spacing,
                            Config.currentGenerationProfile.factory_separation,
                            310908202,
                            "the_lost_city"));

            // The factory pool is built from Config.factoryParts regardless of whether the factory
            // can spawn.
            applyTemplatePoolSettings("factory", The_lost_city.createTemplatesPoolJson("factory", Config.factoryParts));
        }


        // survivorscamp
        {
            // Survivors camp follows the same size, distance, step and terrain settings as the
            // factory. Only its biome list and spawn flag decide between real and empty JSON.
            applyStructureSettings("survivorscamp",
                    (Config.currentGenerationProfile.survivorscamp_biomes != null && Config.currentGenerationProfile.spawn_survivorscamp) ?
                            The_lost_city.createStructureJson("survivorscamp", Config.currentGenerationProfile.survivorscamp_biomes, 15, 116,
                                    "surface_structures", "beard_thin", "\"absolute\": 0", "OCEAN_FLOOR")
                            : emptyStructure);

            applyStructureSetSettings("survivorscamp",
                    API.createStructureSetJson("survivorscamp",
                            Config.currentGenerationProfile.survivorscamp_spacing,
                            Config.currentGenerationProfile.survivorscamp_separation,
                            841035629,
                            "the_lost_city"));

            // Written unconditionally, like the other optional pools, from
            // Config.survivorscampParts.
            applyTemplatePoolSettings("survivorscamp", The_lost_city.createTemplatesPoolJson("survivorscamp", Config.survivorscampParts));
        }


        // lighthouse
        {
            LOGGER.info("[The Lost City] generating lighthouse, biomes: {}", Config.currentGenerationProfile.lighthouse_biomes);

            // The operands are tested in the other order from the blocks above, but && still stops
            // at the first false one, so null biomes never reach createStructureJson. Unlike the
            // others, the start is projected to WORLD_SURFACE_WG, not OCEAN_FLOOR.
            applyStructureSettings("lighthouse",
                    (Config.currentGenerationProfile.spawn_lighthouse && Config.currentGenerationProfile.lighthouse_biomes != null) ?
                            The_lost_city.createStructureJson("lighthouse", Config.currentGenerationProfile.lighthouse_biomes, 15, 116,
                                    "surface_structures", "beard_thin", "\"absolute\": 0", "WORLD_SURFACE_WG")
                            : emptyStructure);

            applyStructureSetSettings("lighthouse",
                    API.createStructureSetJson("lighthouse",
                            Config.currentGenerationProfile.lighthouse_spacing,
                            Config.currentGenerationProfile.lighthouse_separation,
                            1463095153,
                            "the_lost_city"));

            applyTemplatePoolSettings("lighthouse", The_lost_city.createTemplatesPoolJson("lighthouse", Config.lighthouseParts));
        }

        // tower
        {
            // Tower uses the same tests and OCEAN_FLOOR projection as the factory block. The
            // ternary without brackets still groups the whole && as its condition.
            applyStructureSettings("tower",
                    Config.currentGenerationProfile.spawn_tower && Config.currentGenerationProfile.tower_biomes != null ?
                            The_lost_city.createStructureJson("tower", Config.currentGenerationProfile.tower_biomes, 15, 116,
                                    "surface_structures", "beard_thin", "\"absolute\": 0", "OCEAN_FLOOR")
                            : emptyStructure);

            applyStructureSetSettings("tower",
                    API.createStructureSetJson("tower",
                            Config.currentGenerationProfile.tower_spacing,
                            Config.currentGenerationProfile.tower_separation,
                            1406035121,
                            "the_lost_city"));

            // Tower parts become the tower pool, following the same unconditional write as the
            // other optional structures.
            applyTemplatePoolSettings("tower", The_lost_city.createTemplatesPoolJson("tower", Config.tower_parts));
        }

        // disable small structures
        if (Config.currentGenerationProfile.disable_small_structures) {
            // Only when the flag is set are post, rails, roads and train overwritten with
            // emptyStructure. When it is off, no file is registered for them here, so their
            // existing definitions stay in force.
            LOGGER.info("[The Lost City] disabling small structures");

            applyStructureSettings("post", emptyStructure);
            applyStructureSettings("rails", emptyStructure);
            applyStructureSettings("roads", emptyStructure);
            applyStructureSettings("train", emptyStructure);
        }

    }

    /**
     * Writes to worldgen/structure under the the_lost_city namespace, with ".json" appended, so id
     * "factory" becomes worldgen/structure/factory.json. Callers pass bare ids with no extension.
     */
    public static void applyStructureSettings(String id, String data) {
        API.registerResourcePackData("the_lost_city", "worldgen/structure", id + ".json", data);
    }

    /**
     * Same as applyStructureSettings but targets worldgen/structure_set, so a structure and its
     * set can share an id without clashing.
     */
    public static void applyStructureSetSettings(String id, String data) {
        API.registerResourcePackData("the_lost_city", "worldgen/structure_set", id + ".json", data);
    }

    /**
     * Targets worldgen/template_pool. Ids such as "city_under2" map to
     * worldgen/template_pool/city_under2.json.
     */
    public static void applyTemplatePoolSettings(String id, String data) {
        API.registerResourcePackData("the_lost_city", "worldgen/template_pool", id + ".json", data);
    }
}

/*
 * Holds the settings of one generation profile as public fields that Gson writes by field name and
 * that ProfilesManager fills from JSON keys of the same names. Each structure kind (city,
 * villagers city, skyscraper, factory, survivors camp, lighthouse, tower) has a spacing int, a
 * separation int and a biome list. The kinds other than the city also have a spawn_ on/off flag.
 * The no-argument constructor fills every field except description. The long constructor sets only
 * name, author, version and the city fields other than city_projection.
 */
package org.torsarel.the_lost_city.profiles;

import java.util.ArrayList;
import java.util.List;

public class GenerationProfile extends Profile{
    public String name;
    public String author;
    public double version;
    public String description;
    public int city_spacing;
    public int city_separation;
    public int city_size;
    public int city_max_distance_from_center;
    public String city_step;
    public String city_terrain_adaptation;
    public String city_project_start_to_heightmap;
    public String city_start_height;
    public String city_placement_type;
    public String city_projection;
    /**
     * Entries are plain strings, and ProfilesManager's default profile puts a tag-style entry
     * starting with # here, so entries are not limited to bare biome names.
     */
    public List<String> city_biomes;
    public boolean city_use_expansion_hack;
    public boolean city_spawn_cars;
    public boolean spawn_villagers_city;
    public int villagers_city_spacing;
    public int villagers_city_separation;
    public List<String> villagers_city_biomes;
    public boolean spawn_skyscraper;
    public int skyscraper_spacing;
    public int skyscraper_separation;
    public List<String> skyscraper_biomes;
    public boolean spawn_factory;
    public int factory_spacing;
    public int factory_separation;
    public List<String> factory_biomes;
    public boolean spawn_survivorscamp;
    public int survivorscamp_spacing;
    public int survivorscamp_separation;
    public List<String> survivorscamp_biomes;
    public boolean spawn_lighthouse;
    public int lighthouse_spacing;
    public int lighthouse_separation;
    public List<String> lighthouse_biomes;
    public boolean spawn_tower;
    public int tower_spacing;
    public int tower_separation;
    public List<String> tower_biomes;
    public boolean disable_small_structures;

    /**
     * Fields not set here keep Java defaults: city_projection and description are null, every
     * spawn_ flag and disable_small_structures is false, the other spacings and separations are 0,
     * and their biome lists are null.
     */
    public GenerationProfile(String _name, String _author, double _version,
                             int _spacing, int _separation, int _size,
                             int _max_distance_from_center,
                             String _spawn_overrides, String _step, String _terrain_adaptation,
                             String _project_start_to_heightmap, String _start_height,
                             String _placement_type, List<String> _biomes,
                             boolean _use_expansion_hack, boolean city_spawn_cars) {

        this.name = _name;
        this.author = _author;
        this.version = _version;
        this.city_spacing = _spacing;
        this.city_separation = _separation;
        this.city_size = _size;
        this.city_max_distance_from_center = _max_distance_from_center;
        this.city_step = _step;
        this.city_terrain_adaptation = _terrain_adaptation;
        this.city_project_start_to_heightmap = _project_start_to_heightmap;
        this.city_start_height = _start_height;
        this.city_placement_type = _placement_type;
        this.city_biomes = _biomes;
        this.city_use_expansion_hack = _use_expansion_hack;
        // The this. prefix is required because the parameter has the same name as the field;
        // without it the parameter would be assigned to itself and the field would stay false.
        this.city_spawn_cars = city_spawn_cars;
    }

    public GenerationProfile() {
        this.name = "test";
        this.author = "user";
        this.version = 1.0;
        // In every default pair spacing is larger than separation: 34/8 here, 34/16 for villagers
        // city, 24/12 for skyscraper and 32/8 for the rest.
        this.city_spacing = 34;
        this.city_separation = 8;
        this.city_size = 15;
        this.city_max_distance_from_center = 116;
        this.city_step = "surface_structures";
        this.city_terrain_adaptation = "beard_box";
        this.city_project_start_to_heightmap = "WORLD_SURFACE_WG";
        // Stored as raw text, with embedded quotes and a trailing newline, not as a number.
        this.city_start_height = "\"absolute\": 0\n";
        this.city_placement_type = "minecraft:random_spread";
        this.city_projection = "terrain_matching";
        // Each List.of result is copied into an ArrayList so the list can be edited later, since a
        // List.of list throws on add or remove.
        this.city_biomes = new ArrayList<>(List.of("plains","taiga","plains","snowy_plains","sunflower_plains","snowy_taiga"));
        this.city_use_expansion_hack = false;
        this.city_spawn_cars = true;

        this.spawn_villagers_city = true;
        this.villagers_city_spacing = 34;
        this.villagers_city_separation = 16;
        this.villagers_city_biomes = new ArrayList<>(List.of("taiga","plains","snowy_plains","sunflower_plains","snowy_taiga"));

        this.spawn_skyscraper = true;
        this.skyscraper_spacing = 24;
        this.skyscraper_separation = 12;
        this.skyscraper_biomes = new ArrayList<>(List.of("taiga", "plains", "snowy_plains", "sunflower_plains", "snowy_taiga"));

        this.spawn_factory = true;
        this.factory_spacing = 32;
        this.factory_separation = 8;
        this.factory_biomes = new ArrayList<>(List.of("taiga", "plains", "snowy_plains", "sunflower_plains", "snowy_taiga", "forest", "birch_forest"));

        this.spawn_survivorscamp = true;
        this.survivorscamp_spacing = 32;
        this.survivorscamp_separation = 8;
        this.survivorscamp_biomes = new ArrayList<>(List.of("plains", "forest", "taiga"));

        this.spawn_lighthouse = true;
        this.lighthouse_spacing = 32;
        this.lighthouse_separation = 8;
        this.lighthouse_biomes = new ArrayList<>(List.of("ocean", "deep_ocean", "warm_ocean"));

        this.spawn_tower = true;
        this.tower_spacing = 32;
        this.tower_separation = 8;
        this.tower_biomes = new ArrayList<>(List.of("plains", "forest", "taiga", "windswept_hills"));

        this.disable_small_structures = false;
    }
}

/*
 * Holds one structure profile: metadata such as name, author and versions, plus lists of building,
 * road, car, underground, village-tile and special-structure part names, alongside disable_default
 * flags. All fields are public and mutable, so other code reads and writes them directly. The
 * no-argument constructor fills every list from the shared Config defaults, while the other
 * constructor sets only the metadata and the building list.
 */
package org.torsarel.the_lost_city.profiles;

import java.util.List;

import org.torsarel.the_lost_city.Config;

public class StructuresProfile extends Profile {
    public String name;
    public String author;

    public double version;
    public double minecraft_version;
    public boolean allow_plugins;
    public String description;

    public String cityStartName;
    public List<String> allowed_buildings;
    public boolean disable_default_buildings;
    public boolean spawnSpawners;

    public List<String> allowed_road_parts;
    public boolean disable_default_roads;
    public List<String> small_cars;
    public List<String> big_cars;
    public boolean disable_default_cars;

    public List<String> under_parts;
    public List<String> under_parts2;
    public List<String> under_parts3;
    public List<String> under_start_parts;
    public List<String> broken_under_parts;
    public boolean disable_default_under_parts;

    public List<String> villagers_city_main_tiles;
    public boolean disable_default_villagers_city_tiles;

    public List<String> skyscraper_parts;
    public boolean disable_default_skyscraper_parts;
    public List<String> factory_parts;
    public boolean disable_default_factory_parts;
    public List<String> survivorscamp_parts;
    public boolean disable_default_survivorscamp_parts;
    public List<String> lighthouse_parts;
    public boolean disable_default_lighthouse_parts;
    public List<String> tower_parts;
    public boolean disable_default_tower_parts;

    /**
     * Sets only seven fields; cityStartName, description and every part list except
     * allowed_buildings stay null, and the booleans it does not take stay false.
     */
    public StructuresProfile(String _name, double _version, double _minecraft_version, String _author, List<String> _allowed_buildings, boolean _disable_default_buildings, boolean _allow_plugins) {
        name = _name;
        version = _version;
        author = _author;
        minecraft_version = _minecraft_version;
        allowed_buildings = _allowed_buildings;
        disable_default_buildings = _disable_default_buildings;
        allow_plugins = _allow_plugins;
    }

    // Creates default profile
    public StructuresProfile() {
        name = "test";
        author = "user";

        version = 1.0;
        minecraft_version = 20.1;
        allow_plugins = true;

        cityStartName = "the_lost_city:start";

        // Each list is the Config field itself rather than a copy, so adding to or removing from a
        // default profile's list also changes the shared Config default and every other default
        // profile.
        allowed_buildings = Config.default_buildings;
        disable_default_buildings = true;
        spawnSpawners = true;
        allowed_road_parts = Config.default_road_parts;
        disable_default_roads = true;
        small_cars = Config.default_small_cars;
        big_cars = Config.default_big_cars;
        disable_default_cars = true;
        under_parts = Config.default_under_parts;
        under_parts2 = Config.default_under_parts2;
        under_parts3 = Config.default_under_parts3;
        under_start_parts = Config.default_under_start_parts;
        broken_under_parts = Config.default_under_broken_parts;
        disable_default_under_parts = true;
        skyscraper_parts = Config.default_skyscrapers;
        disable_default_skyscraper_parts = true;
        factory_parts = Config.defaultFactoryParts;
        disable_default_factory_parts = true;
        survivorscamp_parts = Config.defaultSurvivorscampParts;
        disable_default_survivorscamp_parts = true;
        lighthouse_parts = Config.defaultLighthouseParts;
        disable_default_lighthouse_parts = true;
        tower_parts = Config.default_tower_parts;
        disable_default_tower_parts = true;
        // disable_default_villagers_city_tiles and description are not assigned here, so they keep
        // Java's defaults of false and null.
        villagers_city_main_tiles = Config.default_villages_city_main_tiles;
    }
}

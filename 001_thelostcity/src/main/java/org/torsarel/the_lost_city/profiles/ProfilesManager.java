/*
 * Keeps two in-memory maps of named profiles, one for generation and one for structures, and moves
 * them between those maps and JSON files under the game directory's config/city_profiles folder.
 * Each load method lists its folder through API.loadFiles and parses each file with Gson's
 * JsonParser. It copies known keys into a fresh profile through the small get helpers and stores
 * the profile under its name field when that is set. The write side serialises a Profile with a
 * pretty-printing Gson into <folder>/<name>.json. The structure update and delete methods keep the
 * map and the file in step. One shared object lives in the static instance field.
 */
package org.torsarel.the_lost_city.profiles;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.minecraftforge.fml.loading.FMLPaths;

import org.torsarel.torsarel_api.API;
import org.torsarel.torsarel_api.Torsarel_api;
import org.torsarel.the_lost_city.Config;
import org.slf4j.Logger;

public class ProfilesManager {
    /**
     * Created when the class loads; callers share this object and its two maps.
     */
    public static ProfilesManager instance = new ProfilesManager();

    /**
     * Keyed by the profile's name field, not by file name, so putting an existing name replaces
     * the earlier profile.
     */
    public HashMap<String, GenerationProfile> generationProfiles = new HashMap<>();
    public HashMap<String, StructuresProfile> structuresProfiles = new HashMap<>();

    /**
     * Built with the long constructor, so only identity and city fields are set, and its biome
     * list comes from List.of and throws if changed.
     */
    public static final GenerationProfile defaultGenerationProfile = new GenerationProfile("example_profile", "ExampleAuthor", 0.1, 34, 8,
            15,116,"","surface_structures",
            "beard_box", "WORLD_SURFACE_WG",
            "\"absolute\": 0\n", "", List.of("#torsarel_api:is_plains"), false, true);
    /**
     * Resolved once at class load from the Forge game directory, giving <game
     * dir>/config/city_profiles with one subfolder for each profile kind.
     */
    private static final String PROFILES_DEFAULT_PATH = FMLPaths.GAMEDIR.get().toString() + File.separator + "config" + File.separator + "city_profiles";
    private static final String STRUCTURE_PROFILES_PATH = PROFILES_DEFAULT_PATH + File.separator+"structure_profiles";
    private static final String GENERATION_PROFILES_PATH = PROFILES_DEFAULT_PATH + File.separator+"generation_profiles";
    public static final Logger LOGGER = LogUtils.getLogger();
    public ProfilesManager() {
    }

    public void loadAndAssignGenerationProfiles() {
        LOGGER.info("[The Lost City] parsing {} for generation profiles.", GENERATION_PROFILES_PATH);
        // Each returned name is joined onto the folder path before reading, so entries are treated
        // as names inside that folder.
        List<String> files = API.loadFiles(GENERATION_PROFILES_PATH);
        if (!files.isEmpty()) {
            for (String fileName: files) {
                // Only IOException is caught, and it is rethrown unchecked. A malformed file, a
                // top-level value that is not an object, or a value of the wrong JSON type throws
                // a Gson runtime exception that also escapes, so one bad file stops the remaining
                // files from loading.
                try {
                    String strContent = API.readFileAsString( GENERATION_PROFILES_PATH + File.separator + fileName);
                    JsonObject json = JsonParser.parseString(strContent).getAsJsonObject();
                    // Each field below is overwritten from the JSON, so the constructor's defaults
                    // do not survive a missing key: an absent key yields null, -1, false or an
                    // empty list. For example, a file without tower_spacing loads with
                    // tower_spacing -1, not 32. description is not read here.
                    GenerationProfile profile = new GenerationProfile();
                    profile.name = getString(json, "name");
                    profile.author = getString(json, "author");
                    profile.version = getDouble(json, "version");
                    profile.city_spacing = getInt(json, "city_spacing");
                    profile.city_separation = getInt(json, "city_separation");
                    profile.city_size = getInt(json, "city_size");
                    profile.city_max_distance_from_center = getInt(json, "city_max_distance_from_center");
                    profile.city_step = getString(json, "city_step");
                    profile.city_terrain_adaptation = getString(json, "city_terrain_adaptation");
                    profile.city_project_start_to_heightmap = getString(json, "city_project_start_to_heightmap");
                    profile.city_start_height = getString(json, "city_start_height");
                    profile.city_placement_type = getString(json, "city_placement_type");
                    profile.city_projection = getString(json, "city_projection");
                    profile.city_biomes = getStringList(json, "city_biomes");
                    profile.city_use_expansion_hack = getBool(json, "city_use_expansion_hack");
                    profile.city_spawn_cars = getBool(json, "city_spawn_cars");
                    profile.spawn_villagers_city = getBool(json, "spawn_villagers_city");
                    profile.villagers_city_spacing = getInt(json, "villagers_city_spacing");
                    profile.villagers_city_separation = getInt(json, "villagers_city_separation");
                    profile.villagers_city_biomes = getStringList(json, "villagers_city_biomes");
                    profile.spawn_skyscraper = getBool(json, "spawn_skyscraper");
                    profile.skyscraper_spacing = getInt(json, "skyscraper_spacing");
                    profile.skyscraper_separation = getInt(json, "skyscraper_separation");
                    profile.skyscraper_biomes = getStringList(json, "skyscraper_biomes");
                    profile.spawn_factory = getBool(json, "spawn_factory");
                    profile.factory_spacing = getInt(json, "factory_spacing");
                    profile.factory_separation = getInt(json, "factory_separation");
                    profile.factory_biomes = getStringList(json, "factory_biomes");
                    profile.spawn_survivorscamp = getBool(json, "spawn_survivorscamp");
                    profile.survivorscamp_spacing = getInt(json, "survivorscamp_spacing");
                    profile.survivorscamp_separation = getInt(json, "survivorscamp_separation");
                    profile.survivorscamp_biomes = getStringList(json, "survivorscamp_biomes");
                    profile.spawn_lighthouse = getBool(json, "spawn_lighthouse");
                    profile.lighthouse_spacing = getInt(json, "lighthouse_spacing");
                    profile.lighthouse_separation = getInt(json, "lighthouse_separation");
                    profile.lighthouse_biomes = getStringList(json, "lighthouse_biomes");
                    profile.spawn_tower = getBool(json, "spawn_tower");
                    profile.tower_spacing = getInt(json, "tower_spacing");
                    profile.tower_separation = getInt(json, "tower_separation");
                    profile.tower_biomes = getStringList(json, "tower_biomes");
                    profile.disable_small_structures = getBool(json, "disable_small_structures");
                    // The name is the map key, so a profile without one is only logged, and a
                    // later file with the same name replaces the earlier entry.
                    if (profile.name != null) {
                        generationProfiles.put(profile.name, profile);
                        LOGGER.info("[The Lost City] loaded generation profile: {} ({})", profile.name, fileName);
                    } else {
                        LOGGER.warn("[The Lost City] loaded generation profile {} doesn't have name", fileName);
                    }
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        } else {
            LOGGER.warn("[The Lost City] No generation profiles found.");
        }
    }

    public void loadAndAssignStructureProfiles() {
        LOGGER.info("[The Lost City] parsing {} for structures profiles.", STRUCTURE_PROFILES_PATH);
        List<String> files = API.loadFiles(STRUCTURE_PROFILES_PATH);
        if (!files.isEmpty()) {
            for (String fileName: files) {
                try {
                    String strContent = API.readFileAsString( STRUCTURE_PROFILES_PATH + File.separator + fileName);
                    JsonObject json = JsonParser.parseString(strContent).getAsJsonObject();
                    // As with generation profiles, each field comes from its key alone, so missing
                    // keys give null, -1, false or an empty list; description is not read.
                    StructuresProfile profile = new StructuresProfile();
                    profile.name = getString(json, "name");
                    profile.author = getString(json, "author");
                    profile.version = getDouble(json, "version");
                    profile.minecraft_version = getDouble(json, "minecraft_version");
                    profile.allow_plugins = getBool(json, "allow_plugins");
                    profile.cityStartName = getString(json, "cityStartName");
                    profile.allowed_buildings = getStringList(json, "allowed_buildings");
                    profile.disable_default_buildings = getBool(json, "disable_default_buildings");
                    profile.spawnSpawners = getBool(json, "spawnSpawners");
                    profile.allowed_road_parts = getStringList(json, "allowed_road_parts");
                    profile.disable_default_roads = getBool(json, "disable_default_roads");
                    profile.small_cars = getStringList(json, "small_cars");
                    profile.big_cars = getStringList(json, "big_cars");
                    profile.disable_default_cars = getBool(json, "disable_default_cars");
                    profile.under_parts = getStringList(json, "under_parts");
                    profile.under_parts2 = getStringList(json, "under_parts2");
                    profile.under_parts3 = getStringList(json, "under_parts3");
                    profile.under_start_parts = getStringList(json, "under_start_parts");
                    profile.broken_under_parts = getStringList(json, "broken_under_parts");
                    profile.disable_default_under_parts = getBool(json, "disable_default_under_parts");
                    profile.villagers_city_main_tiles = getStringList(json, "villagers_city_main_tiles");
                    profile.disable_default_villagers_city_tiles = getBool(json, "disable_default_villagers_city_tiles");
                    profile.skyscraper_parts = getStringList(json, "skyscraper_parts");
                    profile.disable_default_skyscraper_parts = getBool(json, "disable_default_skyscraper_parts");
                    profile.factory_parts = getStringList(json, "factory_parts");
                    profile.disable_default_factory_parts = getBool(json, "disable_default_factory_parts");
                    profile.survivorscamp_parts = getStringList(json, "survivorscamp_parts");
                    profile.disable_default_survivorscamp_parts = getBool(json, "disable_default_survivorscamp_parts");
                    profile.lighthouse_parts = getStringList(json, "lighthouse_parts");
                    profile.disable_default_lighthouse_parts = getBool(json, "disable_default_lighthouse_parts");
                    profile.tower_parts = getStringList(json, "tower_parts");
                    profile.disable_default_tower_parts = getBool(json, "disable_default_tower_parts");
                    if (profile.name != null) {
                        structuresProfiles.put(profile.name, profile);
                        // Debug mode only adds the start name and building list to the log line;
                        // the stored profile is the same either way.
                        if (Torsarel_api.debug_mode) {
                            LOGGER.info("[The Lost City] loaded structure profile: {} ({}), data: start -> {}, buildings -> {}",
                                    profile.name, fileName, profile.cityStartName, profile.allowed_buildings);
                        } else {
                            LOGGER.info("[The Lost City] loaded structure profile: {} ({})", profile.name, fileName);
                        }
                    } else {
                        LOGGER.warn("[The Lost City] loaded profile {} doesn't have a name.", fileName);
                    }
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        } else {
            LOGGER.warn("[The Lost City] No structure profiles found.");
        }
    }

    /**
     * Returns null for an absent key or a JSON null; any other primitive comes back as text, so a
     * JSON number 5 yields "5".
     */
    private static String getString(JsonObject j, String k) {
        return (j.has(k) && !j.get(k).isJsonNull()) ? j.get(k).getAsString() : null;
    }
    /**
     * An absent key gives -1, which callers cannot tell apart from a stored -1, while a key
     * present with JSON null or a non-numeric value makes Gson throw.
     */
    private static int getInt(JsonObject j, String k) {
        return j.has(k) ? j.get(k).getAsInt() : -1;
    }
    /**
     * Follows the same rule as getInt with -1.0 for an absent key, so a version of 1 in the file
     * gives 1.0.
     */
    private static double getDouble(JsonObject j, String k) {
        return j.has(k) ? j.get(k).getAsDouble() : -1D;
    }
    /**
     * An absent key gives false without calling getAsBoolean; a present key is converted by Gson.
     */
    private static boolean getBool(JsonObject j, String k) {
        return j.has(k) && j.get(k).getAsBoolean();
    }
    /**
     * Returns a new mutable list each time: an absent key or a non-array value gives an empty
     * list, and ["plains","forest"] gives those two strings in order. Elements that are not
     * primitives make Gson throw.
     */
    private static List<String> getStringList(JsonObject j, String k) {
        List<String> list = new ArrayList<>();
        if (j.has(k) && j.get(k).isJsonArray()) {
            JsonArray arr = j.getAsJsonArray(k);
            arr.forEach(e -> list.add(e.getAsString()));
        }
        return list;
    }
    /**
     * Written to example_profile.json in the structure folder but not added to structuresProfiles,
     * so it reaches the map only through a later loadAndAssignStructureProfiles.
     */
    public void createExampleBuildingsProfile() {
        StructuresProfile profile = new StructuresProfile();
        profile.name = "example_profile";
        profile.author = "ExampleAuthor";
        profile.version = 1.0;
        profile.minecraft_version = 20.1;
        profile.allowed_buildings = Config.default_buildings;
        profile.disable_default_buildings = true;
        profile.allow_plugins = true;
        profile.description = "this profile is an example, duplicate it to modify variables (with new name)";
        createNewProfile(profile, "example_profile", STRUCTURE_PROFILES_PATH);
    }

    /**
     * Starts from the no-argument constructor's defaults and replaces only name and description,
     * so every field is non-null and the written file lists every generation key with a value.
     */
    public void createExampleGenerationsProfile() {
        GenerationProfile profile = new GenerationProfile();
        profile.name = "example_profile";
        profile.description = "this profile is an example, duplicate it to modify variables (with new name)";
        createNewProfile(profile, "example_profile", GENERATION_PROFILES_PATH);
    }

    /**
     * Gson writes each non-null field under its field name, the same names the load methods read.
     * Missing parent folders are created first, and Files.writeString replaces any existing file
     * at that path.
     */
    public static void saveProfileToFile(Profile profile, String filePath) throws IOException {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        String json = gson.toJson(profile);
        Path path = Paths.get(filePath);
        Files.createDirectories(path.getParent());
        Files.writeString(path, json);
    }

    /**
     * name is given without the extension: "a" becomes <path>/a.json. An IOException is rethrown
     * as an unchecked RuntimeException.
     */
    public void createNewProfile(Profile profile, String name, String path) {
        try {
            saveProfileToFile(
                    profile,
                    path+File.separator+name+".json"
            );
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Changes only the in-memory map; no file is written, unlike saveStructuresProfile.
     */
    public void createGenerationProfile(String name, GenerationProfile profile) {
        generationProfiles.put(name, profile);
    }
    public void createBuildingsProfile(String name, StructuresProfile profile) {
        structuresProfiles.put(name, profile);
    }

    /**
     * Updates the map first, then writes <name>.json in the structure folder, replacing a file of
     * that name.
     */
    public void saveStructuresProfile(StructuresProfile profile) {
        structuresProfiles.put(profile.name, profile);
        createNewProfile(profile, profile.name, STRUCTURE_PROFILES_PATH);
    }
    /**
     * Expects profile.name to be in structuresProfiles already, because the first log line reads
     * that entry's cityStartName. The steps run in this order: drop the map entry, delete the old
     * file, write the new one, put the profile back.
     */
    public void updateProfile(StructuresProfile profile) {
        LOGGER.info("[The Lost City] updating profile: {} (test value before: old:{}, new:{})", profile.name, structuresProfiles.get(profile.name).cityStartName, profile.cityStartName);
        structuresProfiles.remove(profile.name);
        deleteStructuresProfile(profile.name);
        createNewProfile(profile, profile.name, STRUCTURE_PROFILES_PATH);
        structuresProfiles.put(profile.name, profile);
        // By this point the map holds the new object, so both logged values are its cityStartName.
        LOGGER.info("[The Lost City] updating profile: {} (test value after: old:{}, new:{})", profile.name, structuresProfiles.get(profile.name).cityStartName, profile.cityStartName);
    }

    /**
     * Accepts a name with or without the extension, so "city" and "city.json" both target
     * city.json in the structure folder. The boolean returned by deleteJsonFile is ignored.
     */
    public void deleteStructuresProfile(String profile) {
        if (!(profile.endsWith(".json"))) {
            profile += ".json";
        }
        ProfilesManager.deleteJsonFile(STRUCTURE_PROFILES_PATH+File.separator+profile);
    }
    /**
     * Returns false only for a null or non-.json path or an IOException; a file that does not
     * exist still returns true after a warning.
     */
    public static boolean deleteJsonFile(String filePath) {
        if (filePath == null || !filePath.endsWith(".json")) {
            LOGGER.error("[The Lost City] wrong file path: {}", filePath);
            return false;
        }

        try {
            Path path = Paths.get(filePath);
            boolean deleted = Files.deleteIfExists(path);

            if (deleted) {
                LOGGER.info("[The Lost City] file {} was deleted.", filePath);
            } else {
                LOGGER.warn("[The Lost City] file {} was not found.", filePath);
            }

            return true;
        } catch (IOException e) {
            LOGGER.error("[The Lost City] Error while deleting file: {} -> {}", filePath, e.getMessage());
            e.printStackTrace();
            return false;
        }
    }
}

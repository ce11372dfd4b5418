/*
 * Builds the global lists of structure ids that the rest of the mod draws from when generating
 * cities, by merging the selected structures profile, the built-in defaults, lists that plugins
 * filled in, and deletion lists. updateConfigValues rebuilds every working list in a fixed order:
 * profile copies first, then defaults unless the profile disables them, then plugin lists if
 * allowed, then the combined car list, then the terrain_matching trimming, then deletions. Plugin
 * and deleted lists are never cleared here, so plugins must fill them before a rebuild for their
 * entries to count. createConfig registers the three settings read at the top of that rebuild, and
 * setCurrentProfile saves a new profile name and reruns it.
 */
package org.torsarel.the_lost_city;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModList;

import org.torsarel.torsarel_api.Torsarel_api;
import org.torsarel.torsarel_api.data.ConfigParam;
import org.torsarel.the_lost_city.compat.terra_blender.TerraModRegistry;
import org.torsarel.the_lost_city.profiles.GenerationProfile;
import org.torsarel.the_lost_city.profiles.ProfilesManager;
import org.torsarel.the_lost_city.profiles.StructuresProfile;
import org.slf4j.Logger;

public class Config {
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Assigned only in updateConfigValues, so it stays null until the first rebuild has run.
     */
    public static GenerationProfile currentGenerationProfile; //Generating Profile
    public static StructuresProfile currentStructuresProfile; //Structure profiles


    public static Boolean disableSpawners = false;

    /**
     * Each structure kind has a working list that updateConfigValues rebuilds, a plugins list that
     * outside code appends to and this class never clears, and a default list of built-in ids.
     */
    public static List<String> tower_parts = new ArrayList<>();
    public static final List<String> plugins_tower_parts = new ArrayList<String>();
    public static final List<String> default_tower_parts = new ArrayList(List.of("the_lost_city:tower0"));

    public static List<String> factoryParts = new ArrayList<>();
    public static List<String> pluginsFactoryParts = new ArrayList<>();
    public static final List<String> defaultFactoryParts = new ArrayList(List.of("the_lost_city:factory_overrun"));

    public static List<String> lighthouseParts = new ArrayList<>();
    public static List<String> pluginsLighthouseParts = new ArrayList<>();
    public static final List<String> defaultLighthouseParts = new ArrayList(List.of("the_lost_city:lighthouse0"));

    public static List<String> survivorscampParts = new ArrayList<>();
    public static List<String> pluginsSurvivorscampParts = new ArrayList<>();
    public static final List<String> defaultSurvivorscampParts = new ArrayList(List.of("the_lost_city:survivor_camp"));

    public static List<String> skyscrapers = new ArrayList<>();
    public static List<String> default_skyscrapers = new ArrayList(List.of("the_lost_city:skyscraper_standalone", "the_lost_city:skyscraper_standalone2", "the_lost_city:skyscraper_standalone3", "the_lost_city:skyscraper_standalone4"));
    public static List<String> plugins_skyscrapers = new ArrayList<>();

    public static List<String> villages_city_main_tiles = new ArrayList<>();
    public static List<String> default_villages_city_main_tiles = new ArrayList(List.of("the_lost_city:villages_city_main_tile1", "the_lost_city:villages_city_main_tile2", "the_lost_city:a_v-city_street_v2_d2", "the_lost_city:a_v-city_street_v1_d2", "the_lost_city:a_v-city_hospital_v1_d2"));
    public static List<String> plugins_villages_city_main_tiles = new ArrayList<>();

    public static Map<String,String> replacedStructures = new HashMap<>();

    public static List<String> disabledStructures = new ArrayList<>();

    /**
     * Holds this default until updateConfigValues replaces it with the profile's cityStartName, or
     * with a plugin's name when plugins are allowed.
     */
    public static String city_start_location = "the_lost_city:start";
    public static String plugins_city_start_location = null;
    public static List<String> loadedHouses = new ArrayList<>();

    // UNDER PARTS
    public static List<String> under_parts = new ArrayList<>();
    public static List<String> default_under_parts = new ArrayList(List.of("the_lost_city:under1", "the_lost_city:under2"));
    public static List<String> plugins_under_parts = new ArrayList<>();

    public static List<String> under_parts2 = new ArrayList<>();
    public static List<String> default_under_parts2 = new ArrayList(List.of("the_lost_city:under_3"));
    public static List<String> plugins_under_parts2 = new ArrayList<>();

    public static List<String> under_parts3 = new ArrayList<>();
    public static List<String> default_under_parts3 = new ArrayList(List.of("the_lost_city:under_4"));
    public static List<String> plugins_under_parts3 = new ArrayList<>();

    public static List<String> under_start_parts = new ArrayList<>();
    public static List<String> default_under_start_parts = new ArrayList(List.of("the_lost_city:under_start"));
    public static List<String> plugins_under_start_parts = new ArrayList<>();

    public static List<String> under_broken_parts = new ArrayList<>();
    public static List<String> default_under_broken_parts = new ArrayList(List.of("the_lost_city:brocken_under1"));
    public static List<String> plugins_under_broken_parts = new ArrayList<>();



    /**
     * Rebuilt from scratch on each update as plugins_cars, then big_cars, then small_cars, so it
     * is the only car list the deleted car lists are applied to.
     */
    public static List<String> cars = new ArrayList<>();
    public static List<String> plugins_cars = new ArrayList<>();

    public static List<String> small_cars = new ArrayList<>();
    /**
     * Sixteen ids; together with the three default big cars this gives 19 entries in cars when the
     * profile and plugins add none.
     */
    public static List<String> default_small_cars = new ArrayList<>(List.of(new String[]{"the_lost_city:car", "the_lost_city:car2", "the_lost_city:car3", "the_lost_city:car4", "the_lost_city:car5", "the_lost_city:suv_white", "the_lost_city:suv_orange", "the_lost_city:suv_red", "the_lost_city:suv_yellow", "the_lost_city:suv_green", "the_lost_city:suv_black", "the_lost_city:car_black", "the_lost_city:car_yellow", "the_lost_city:car_red", "the_lost_city:car_green", "the_lost_city:truck_empty_green"}));
    public static List<String> plugins_small_cars = new ArrayList<>();
    public static List<String> deleted_small_cars = new ArrayList<>();

    public static List<String> big_cars = new ArrayList<>();
    public static List<String> default_big_cars = new ArrayList(List.of("the_lost_city:fire_engine", "the_lost_city:bus_ruined_blue", "the_lost_city:truck_full_green"));
    public static List<String> plugins_big_cars = new ArrayList<>();
    public static List<String> deleted_big_cars = new ArrayList<>();

    public static List<String> road_parts = new ArrayList<>();
    /**
     * Lists keep duplicates, so city_road0 fills six of the twelve entries; a uniform pick by
     * index over this list alone would return it half the time.
     */
    public static List<String> default_road_parts = new ArrayList(List.of(new String[]{"the_lost_city:city_road0", "the_lost_city:city_road0", "the_lost_city:city_road0", "the_lost_city:city_road0", "the_lost_city:city_road0", "the_lost_city:city_road0", "the_lost_city:city_road1", "the_lost_city:city_road2", "the_lost_city:city_road3", "the_lost_city:city_road4", "the_lost_city:city_road5", "the_lost_city:city_road6"}));
    public static List<String> plugins_road_parts = new ArrayList<>();
    public static List<String> deleted_road_parts = new ArrayList<>();

    public static List<String> buildings = new ArrayList<>();
    /**
     * Thirty-six entries, with base1 and base0 each listed three times.
     */
    public static List<String> default_buildings = new ArrayList(List.of(new String[]{"the_lost_city:base1", "the_lost_city:base0", "the_lost_city:police_station1", "the_lost_city:parking_e_1", "the_lost_city:base1", "the_lost_city:base0", "the_lost_city:base1", "the_lost_city:base0", "the_lost_city:greenhouse_r_2_0", "the_lost_city:orange-yellow-house-a-2-0", "the_lost_city:big_house_a_2_0", "the_lost_city:brown-big-house-a-2-0", "the_lost_city:park_street_a_0_1_v1", "the_lost_city:playground_street_a_0_1_v1", "the_lost_city:m_hryshevka", "the_lost_city:gas_station", "the_lost_city:m_workshop", "the_lost_city:m_pizzeria", "the_lost_city:m_pub", "the_lost_city:m_police_station", "the_lost_city:m_skyscraper", "the_lost_city:t_big_house_0", "the_lost_city:m_tc", "the_lost_city:m_library", "the_lost_city:d_city_house1_v1_d2", "the_lost_city:d_city_cinema_v1_d2", "the_lost_city:d_city_house2_v1_d1", "the_lost_city:d_city_shop_v1_d2", "the_lost_city:d_city_shop_v2_d2", "the_lost_city:small-brick-house_by-jsmith_d2", "the_lost_city:brick_house28", "the_lost_city:supermarket_mdoe", "the_lost_city:police_station_ruined", "the_lost_city:packed_houses_ruined", "the_lost_city:red_hotel", "the_lost_city:library_ruined_mdoe"}));
    public static List<String> pluginsBuildings = new ArrayList<>();
    public static List<String> deletedBuildings = new ArrayList<>();



    public static void updateConfigValues(){
        // The key carries the mod id that createConfig passes to the API, followed by the
        // parameter name registered there.
        The_lost_city.experimentalMode = (Boolean) org.torsarel.torsarel_api.API.getValue("the_lost_city:Experimental");
        if(The_lost_city.experimentalMode){
            // Runs on every rebuild (config load, reload and setCurrentProfile), so registerBiomes
            // can be called more than once per session.
            if(ModList.get().isLoaded("terrablender")){
                TerraModRegistry.registerBiomes();
            }
        }

        String buildingsProfileName = (String) org.torsarel.torsarel_api.API.getValue("the_lost_city:BuildingsProfileName");
        String generationProfileName = (String) org.torsarel.torsarel_api.API.getValue("the_lost_city:GenerationProfileName");

        //Clear lists
        buildings.clear();

        // If no structures profile is found, these lists stay empty; otherwise the copies below
        // replace them. small_cars and big_cars are not cleared here, only replaced inside the
        // profile block.
        road_parts.clear();
        cars.clear();
        under_parts.clear();
        under_parts2.clear();
        under_parts3.clear();
        under_broken_parts.clear();
        under_start_parts.clear();
        villages_city_main_tiles.clear();
        skyscrapers.clear();

        factoryParts.clear();
        survivorscampParts.clear();
        lighthouseParts.clear();
        tower_parts.clear();

        //loading all profiles from config folder
        ProfilesManager.instance.loadAndAssignGenerationProfiles();
        // Loading must come before the containsKey checks so that profiles added or edited on disk
        // since the last rebuild are found.
        ProfilesManager.instance.loadAndAssignStructureProfiles();

        //Buildings profile
        if(!ProfilesManager.instance.structuresProfiles.containsKey(buildingsProfileName)){
            LOGGER.error("[The Lost City] Buildings profile: {} doesn't exist.", buildingsProfileName);
            // If example_profile is missing too, the lookup below returns null and the whole copy
            // block is skipped.
            buildingsProfileName = "example_profile"; // Set to example_profile if profile doesn't exist
        }

        //Set Profiles
        currentStructuresProfile = ProfilesManager.instance.structuresProfiles.get(buildingsProfileName);
        LOGGER.info("[The Lost City] Buildings profile is set to {}.", buildingsProfileName);

        if(currentStructuresProfile != null) {

            // These assign copies, so the addAll and remove calls below leave the lists held by
            // currentStructuresProfile as loaded; the profile editor saves those lists.
            buildings = new ArrayList<>(currentStructuresProfile.allowed_buildings);
            small_cars = new ArrayList<>(currentStructuresProfile.small_cars);
            big_cars = new ArrayList<>(currentStructuresProfile.big_cars);
            road_parts = new ArrayList<>(currentStructuresProfile.allowed_road_parts);
            under_parts = new ArrayList<>(currentStructuresProfile.under_parts);
            under_parts2 = new ArrayList<>(currentStructuresProfile.under_parts2);
            under_parts3 = new ArrayList<>(currentStructuresProfile.under_parts3);
            under_start_parts = new ArrayList<>(currentStructuresProfile.under_start_parts);
            under_broken_parts = new ArrayList<>(currentStructuresProfile.broken_under_parts);



            villages_city_main_tiles = new ArrayList<>(currentStructuresProfile.villagers_city_main_tiles);
            skyscrapers = new ArrayList<>(currentStructuresProfile.skyscraper_parts);
            factoryParts = new ArrayList<>(currentStructuresProfile.factory_parts);
            survivorscampParts = new ArrayList<>(currentStructuresProfile.survivorscamp_parts);
            lighthouseParts = new ArrayList<>(currentStructuresProfile.lighthouse_parts);
            tower_parts = new ArrayList<>(currentStructuresProfile.tower_parts);

            if(currentStructuresProfile.allowed_buildings == null){
                LOGGER.info("[The Lost City] currentStructuresProfile.allowed_buildings == null");
            }

            // Default entries are appended after the profile's own. Example: a profile allowing
            // two buildings with defaults enabled yields 2 + 36 = 38 entries in buildings.
            if (!currentStructuresProfile.disable_default_buildings) {
                buildings.addAll(default_buildings);
            }

            if (!currentStructuresProfile.disable_default_roads) {
                road_parts.addAll(default_road_parts);
            }

            // One flag governs all five underground lists together.
            if (!currentStructuresProfile.disable_default_under_parts) {
                under_parts.addAll(default_under_parts);
                under_parts2.addAll(default_under_parts2);
                under_parts3.addAll(default_under_parts3);
                under_start_parts.addAll(default_under_start_parts);
                under_broken_parts.addAll(default_under_broken_parts);
            }

            if (!currentStructuresProfile.disable_default_villagers_city_tiles) {
                villages_city_main_tiles.addAll(default_villages_city_main_tiles);
            }

            if (!currentStructuresProfile.disable_default_skyscraper_parts) {
                skyscrapers.addAll(default_skyscrapers);
            }

            if (!currentStructuresProfile.disable_default_factory_parts) {
                factoryParts.addAll(defaultFactoryParts);
            }

            if (!currentStructuresProfile.disable_default_survivorscamp_parts) {
                survivorscampParts.addAll(defaultSurvivorscampParts);
            }

            if (!currentStructuresProfile.disable_default_lighthouse_parts) {
                lighthouseParts.addAll(defaultLighthouseParts);
            }

            if (!currentStructuresProfile.disable_default_tower_parts) {
                tower_parts.addAll(default_tower_parts);
            }

        }

        //Generating profile
        if(ProfilesManager.instance.generationProfiles.containsKey(generationProfileName)){
            currentGenerationProfile = ProfilesManager.instance.generationProfiles.get(generationProfileName);
            LOGGER.info("[The Lost City] Generation profile is set to {}.", generationProfileName);
        }else{
            currentGenerationProfile = ProfilesManager.instance.generationProfiles.get("example_profile"); // Set to example_profile if profile doesn't exist
            LOGGER.error("[The Lost City] Generation profile: {} doesn't exist.", generationProfileName);
        }

        // The profile stores the positive setting, so it is inverted here.
        disableSpawners = !currentStructuresProfile.spawnSpawners;
        city_start_location = currentStructuresProfile.cityStartName;

        // An unknown generation profile name falls back to example_profile above. remove(Object)
        // drops only the first matching entry.
        if(!currentGenerationProfile.city_spawn_cars) {
            buildings.remove("the_lost_city:house_with_car");
        }




        // Unlike the other default groups, the car defaults are added outside the null check on
        // the profile, after the car-related building removal.
        if (!currentStructuresProfile.disable_default_cars) {
            big_cars.addAll(default_big_cars);
            small_cars.addAll(default_small_cars);
        }

        // allow_plugins gates every plugins list and the start-name override; plugin entries land
        // after the profile's and the defaults', so they never displace them.
        if(currentStructuresProfile.allow_plugins) {
            big_cars.addAll(plugins_big_cars);
            small_cars.addAll(plugins_small_cars);
            cars.addAll(plugins_cars);

            road_parts.addAll(plugins_road_parts);
            LOGGER.info("[The Lost City] adding plugins_buildings {} to buildings", pluginsBuildings);
            buildings.addAll(pluginsBuildings);

            // under_parts
            under_parts.addAll(plugins_under_parts);
            under_parts2.addAll(plugins_under_parts2);
            under_parts3.addAll(plugins_under_parts3);
            under_start_parts.addAll(plugins_under_start_parts);
            under_broken_parts.addAll(plugins_under_broken_parts);

            // A plugin start name replaces the profile's only when it is non-null and non-empty.
            // It stays null until a plugin calls replaceCityStart.
            city_start_location = plugins_city_start_location != null && !plugins_city_start_location.isEmpty() ? plugins_city_start_location : city_start_location;

            villages_city_main_tiles.addAll(plugins_villages_city_main_tiles);
            skyscrapers.addAll(plugins_skyscrapers);
            factoryParts.addAll(pluginsFactoryParts);
            survivorscampParts.addAll(pluginsSurvivorscampParts);
            lighthouseParts.addAll(pluginsLighthouseParts);
            tower_parts.addAll(plugins_tower_parts);
        }


        // Big cars go in before small ones, after any plugins_cars added above. Example: with
        // defaults only, cars holds 3 big then 16 small entries.
        cars.addAll(big_cars);
        cars.addAll(small_cars);

        // Compared without case, so Terrain_Matching matches too. This runs after plugins were
        // merged, so plugin underground parts are cleared as well; remove drops only the first
        // city_road6, and the defaults hold one.
        if(currentGenerationProfile.city_projection.equalsIgnoreCase("terrain_matching")){
            if(Torsarel_api.debug_mode)
                LOGGER.info("[The Lost City] clearing underPartsToUse and removing road 6");
            under_parts.clear();
            under_parts2.clear();
            under_parts3.clear();
            under_start_parts.clear();
            under_broken_parts.clear();
            road_parts.remove("the_lost_city:city_road6");
        }


        // removeAll drops every occurrence, so putting city_road0 in deleted_road_parts removes
        // all six default copies, not just one.
        road_parts.removeAll(deleted_road_parts);


        // Deletions reach only buildings, road_parts and the combined cars list; small_cars and
        // big_cars keep any entry named in the deleted car lists.
        buildings.removeAll(deletedBuildings);
        road_parts.removeAll(deleted_road_parts);
        cars.removeAll(deleted_big_cars);
        cars.removeAll(deleted_small_cars);


    }

    /**
     * Registers the settings that updateConfigValues reads back by prefixed key; the LinkedHashMap
     * keeps them in the order put here.
     */
    public static void createConfig() {
        Map<String, ConfigParam> configParams = new LinkedHashMap<>();

        // Both profile names default to example_profile, the same name updateConfigValues falls
        // back to when a lookup fails.
        configParams.put("GenerationProfileName", new ConfigParam(String.class, The_lost_city.getText("Defines generation profile to use"), "example_profile", null, null));
        configParams.put("BuildingsProfileName", new ConfigParam(String.class, The_lost_city.getText("Defines buildings profile to use"), "example_profile", null, null));

        // Unlike the two profile settings, this description is a literal string and does not go
        // through getText.
        configParams.put("Experimental", new ConfigParam(Boolean.class, "Enables Experimental features.", false, null, null));
        if(Torsarel_api.dev_mode)
            LOGGER.info("[The Lost City] param list: {}", configParams);

        org.torsarel.torsarel_api.API.createConfig("the_lost_city", "TheLostCity", configParams);

        // All six translation maps are emptied once the parameters have been handed to the API.
        The_lost_city.translations.clear();
        The_lost_city.ruTranslations.clear();
        The_lost_city.enTranslations.clear();
        The_lost_city.deTranslations.clear();
        The_lost_city.esTranslations.clear();
        The_lost_city.frTranslations.clear();

    }

    /**
     * Depends on a rebuild or setCurrentProfile having set currentStructuresProfile first.
     */
    public static String getCurrentProfile(){
        return currentStructuresProfile.name;
    }

    /**
     * An unknown name returns false and leaves the profile, the saved setting and all lists as
     * they were.
     */
    public static boolean setCurrentProfile(String newName){
        LOGGER.info("[The Lost City] setting structures profile to {} (exist? -> {})", newName, ProfilesManager.instance.structuresProfiles.containsKey(newName));
        if(ProfilesManager.instance.structuresProfiles.containsKey(newName)){
            currentStructuresProfile = ProfilesManager.instance.structuresProfiles.get(newName);
            // The stored name must change before the rebuild, because updateConfigValues reads
            // BuildingsProfileName again and reloads profiles from disk, reassigning
            // currentStructuresProfile from that name; the assignment above is overwritten by that
            // rebuild.
            ForgeConfigSpec.ConfigValue<String> configValue = (ForgeConfigSpec.ConfigValue<String>) org.torsarel.torsarel_api.API.getConfigValue("the_lost_city:BuildingsProfileName");
            configValue.set(newName);
            configValue.save();
            Config.updateConfigValues();
            return true;
        }
        return false;
    }


}

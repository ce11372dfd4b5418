/*
 * Builds, as strings, the JSON for a fixed set of worldgen data files: two jigsaw structures,
 * their structure sets, and several template pools. Each file is built at call time from
 * configuration values and from mutable lists of structure ids. While the mod loads, the
 * constructor fills the translated option descriptions and locates torsarel_api. If the API is
 * present, it looks up the API's getValue method by reflection, builds the config schema and
 * registers this class by name with the API. isResourceListened and handleResource report which
 * paths are served, and getJson returns the document for one path, reading settings through
 * getValueMethod. The static add, delete, replace and disable methods edit shared lists and maps
 * that each later pool build reads, so they must run before the JSON is requested to have any
 * effect.
 */
package org.torsarel.the_lost_city;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.stream.events.Comment;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;

import org.torsarel.torsarel_api.Torsarel_api;
import org.torsarel.torsarel_api.torsarel_api_main;
import org.torsarel.the_lost_city.init.TheLostCityModItems;
import org.slf4j.Logger;

@Mod("the_lost_city")
public class The_lost_city {
    /**
     * Shared serializer for the pools built with Gson objects; with default settings it writes
     * compact single-line JSON.
     */
    private static final Gson GSON = new Gson();
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Set only in the constructor, and only when torsarel_api is loaded; otherwise it stays null.
     */
    public static Object TorsarelAPInstance = null;

    /**
     * Reflective handle to the API's getValue(String), looked up in the constructor. It stays null
     * when torsarel_api is absent, and getValueMethod invokes it for every config read.
     */
    public static Method getValue = null;
    /**
     * Looked up together with getValue, with parameter types (Level, Player, String); if either
     * lookup finds no such method, construction is aborted.
     */
    public static Method runCommand = null;

    /**
     * Prefix for generated resource ids and config keys, e.g. the pool name
     * the_lost_city:city_cars and the key the_lost_city:CitySize.
     */
    public static final String MODID = "the_lost_city";

    /**
     * When true, enables the detailed logging of generated JSON, resource lookups and filter
     * decisions; the constructor messages and the fallback-builder biome messages are logged
     * regardless.
     */
    public static boolean debugMode = true;
    /**
     * Key into translations, replaced by the API's language in the constructor; a code with no
     * entry falls back to English in getText.
     */
    public static String language = "en_us";
    /**
     * Set once in the constructor; when true, the house and base pools also read structure ids
     * from JSON files under torsarel_plugins/the_lost_city in the game directory.
     */
    public static boolean oldPluginsFolderExist = false;

    /**
     * Becomes true only when the API reports version 2 or higher. onConfigLoad ANDs it into
     * useNewStructuresType, so an older API can never select the custom type whatever the config
     * says.
     */
    public static boolean useNewStructuresTypeAllowed = false;
    /**
     * Chooses the structure type in createStructureJson and createAdvancedJson. True writes
     * customStructureTypeName and keeps size and distance as configured; false writes
     * minecraft:jigsaw and caps them at 7 and 116. Overwritten when the config loads.
     */
    public static boolean useNewStructuresType = true;
    /**
     * Boxed because it is assigned straight from the API's Object result. When true,
     * handleResource lists the five spawner pools and getJson answers them with
     * EMPTY_SPAWNER_JSON.
     */
    public static Boolean disableSpawners = false;
    /**
     * Written into the structure's type field whenever useNewStructuresType is set.
     */
    public static String customStructureTypeName = "torsarel_api:torsarel_structures_extra";

    public static int CitySpacing =34;
    public static int CitySeparation =8;
    public static int VillagesCitySpacing =34;
    public static int VillagesCitySeparation =8;

    /**
     * The three directories that handleResource expands into file lists; getResources returns this
     * list as it is.
     */
    public static List<String> listOfResourcePaths = List.of("worldgen/structure", "worldgen/structure_set", "worldgen/template_pool");

    /**
     * Exact paths that isResourceListened accepts. getJson has a case for each non-spawner entry,
     * and the spawners_ entries are answered by its default branch.
     */
    public static List<String> listOfResources = List.of(
            "worldgen/structure/city.json",
            "worldgen/structure_set/city.json",
            "worldgen/template_pool/city_cars.json",
            "worldgen/template_pool/city_houses.json",
            "worldgen/template_pool/city_small_houses.json",
            "worldgen/template_pool/city_under.json",
            "worldgen/template_pool/city_cars.json",
            "worldgen/structure/villages_city.json",
            "worldgen/structure_set/villages_city.json",
            "worldgen/template_pool/villages_city_main_tiles.json",
            "worldgen/template_pool/survivorscamp.json",
            "worldgen/template_pool/spawners_husk.json",
            "worldgen/template_pool/spawners_pillager.json",
            "worldgen/template_pool/spawners_vindicator.json",
            "worldgen/template_pool/spawners_zombie.json",
            "worldgen/template_pool/spawners_zombie_moss.json"
    );

    /**
     * Pool with an empty elements array, returned for city_cars when SpawnCars is false.
     */
    private static final String EMPTY_CITY_CARS_JSON = """
            {
              "name": "the_lost_city:city_cars",
              "fallback": "minecraft:empty",
              "elements": []
            }""";

    /**
     * Spawner pool template whose %s takes the file stem, e.g. spawners_husk gives the name
     * the_lost_city:spawners_husk; its single weight-1 element points at
     * the_lost_city:spawner_empty.
     */
    private static final String EMPTY_SPAWNER_JSON = """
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
            }""";

    /**
     * Fallback structure returned for city when CityBiomes reads as null: size 1, distance 10,
     * start height 0 and an empty biomes array.
     */
    private static final String EMPTY_CITY_JSON = """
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

    /**
     * Ids of the villages_city_main_tiles pool. getJson passes them through replacedStructures
     * only, without checking disabledStructures.
     */
    public static List<String> villagesCityMainTilesList = List.of(
            "the_lost_city:villages_city_main_tile1",
            "the_lost_city:villages_city_main_tile2",
            "the_lost_city:a_v-city_street_v2_d2",
            "the_lost_city:a_v-city_street_v1_d2",
            "the_lost_city:a_v-city_hospital_v1_d2"
    );

    /**
     * Maps an old structure id to the id that replaces it. replaceStructure fills it, and the pool
     * builders consult it before creating an element; a second put for the same old id overwrites
     * the first.
     */
    public static Map<String, String> replacedStructures = new HashMap<>();
    /**
     * Ids to leave out, filled by disableStructure and deleteCarFromCity. getJson checks it for
     * cars, small houses and under tiles, but not for bases, village tiles or the survivor camp.
     */
    public static List<String> disabledStructures = new ArrayList<>(List.of());
    /**
     * Extra ids appended after defaultHouses in the small-houses pool; edited through the house
     * add, delete and replace methods.
     */
    public static List<String> loadedHouses = new ArrayList<>(List.of());
    /**
     * Extra ids appended after defaultBases in the city_houses pool; no disabled check is applied
     * to them there.
     */
    public static List<String> loadedBases = new ArrayList<>(List.of());
    /**
     * Extra ids appended after the two built-in under tiles in the city_under pool.
     */
    public static List<String> loadedUnderTiles = new ArrayList<>(List.of());
    /**
     * Starts with the five default cars, and the city_cars pool is built from this list alone.
     * deleteCarFromCity therefore marks a name as disabled instead of removing it from this list.
     */
    public static List<String> loadedCars = new ArrayList<>(List.of(
            "the_lost_city:car",
            "the_lost_city:car2",
            "the_lost_city:car3",
            "the_lost_city:car4",
            "the_lost_city:car5"
    ));

    /**
     * Maps a language code such as en_us to its description map, for getText to read. The
     * constructor fills it before createConfig needs the texts, and onConfigLoad empties it again.
     */
    public static final Map<String, Map<String, String>> translations = new HashMap<>();
    /**
     * Each language map holds the keys description1 to description7, one text per described config
     * option.
     */
    public static final Map<String, String> enTranslations = new HashMap<>();
    public static final Map<String, String> ruTranslations = new HashMap<>();
    public static final Map<String, String> deTranslations = new HashMap<>();
    public static final Map<String, String> frTranslations = new HashMap<>();
    public static final Map<String, String> esTranslations = new HashMap<>();

    /**
     * Built-in ids of the city_small_houses pool. They are filtered by disabledStructures and
     * passed through replacedStructures before loadedHouses are appended.
     */
    public static List<String> defaultHouses = List.of(
            "the_lost_city:house01",
            "the_lost_city:house02",
            "the_lost_city:house03",
            "the_lost_city:cafe1",
            "the_lost_city:cafe2",
            "the_lost_city:cafe3",
            "the_lost_city:small_house1",
            "the_lost_city:small_house2",
            "the_lost_city:small_house3",
            "the_lost_city:small_house11",
            "the_lost_city:small_house21",
            "the_lost_city:cafe4",
            "the_lost_city:brick_house1",
            "the_lost_city:family_house1",
            "the_lost_city:family_house2",
            "the_lost_city:family_house3",
            "the_lost_city:house_with_car",
            "the_lost_city:skyscraper1",
            "the_lost_city:skyscraper2",
            "the_lost_city:family_house31",
            "the_lost_city:store",
            "the_lost_city:tall_building",
            "the_lost_city:blue-tall-house_b_1_0",
            "the_lost_city:white-tall-office_b_2_0",
            "the_lost_city:tall-building_a_1_1",
            "the_lost_city:library_a_2_0"
    );

    /**
     * Built-in ids of the city_houses pool. Repeats are kept and each occurrence becomes its own
     * weight-100 element, so base1 and base0, listed three times each, carry three times the
     * weight of a single entry.
     */
    public static List<String> defaultBases = List.of(
            "the_lost_city:base1",
            "the_lost_city:base0",
            "the_lost_city:police_station1",
            "the_lost_city:parking_e_1",
            "the_lost_city:base1",
            "the_lost_city:base0",
            "the_lost_city:base1",
            "the_lost_city:base0",
            "the_lost_city:greenhouse_r_2_0",
            "the_lost_city:orange-yellow-house-a-2-0",
            "the_lost_city:big_house_a_2_0",
            "the_lost_city:brown-big-house-a-2-0",
            "the_lost_city:park_street_a_0_1_v1",
            "the_lost_city:playground_street_a_0_1_v1",
            "the_lost_city:m_hryshevka",
            "the_lost_city:gas_station",
            "the_lost_city:m_workshop",
            "the_lost_city:m_pizzeria",
            "the_lost_city:m_pub",
            "the_lost_city:m_police_station",
            "the_lost_city:m_skyscraper",
            "the_lost_city:t_big_house_0",
            "the_lost_city:m_tc",
            "the_lost_city:m_library",
            "the_lost_city:d_city_house1_v1_d2",
            "the_lost_city:d_city_cinema_v1_d2",
            "the_lost_city:d_city_house2_v1_d1",
            "the_lost_city:d_city_shop_v1_d2",
            "the_lost_city:d_city_shop_v2_d2",
            "the_lost_city:small-brick-house_by-nordwind_d2"
    );

    public The_lost_city() {
        // The same loading context supplies the mod event bus here and is later handed to
        // registerMod.
        FMLJavaModLoadingContext context = FMLJavaModLoadingContext.get();
        IEventBus bus = context.getModEventBus();

        // Item registration and the Forge bus subscription happen whether or not torsarel_api is
        // present.
        TheLostCityModItems.register(bus);
        MinecraftForge.EVENT_BUS.register(this);

        // Evaluated once at construction; getJson and the TMP builders read the flag on every call
        // to decide whether to scan plugin folders.
        oldPluginsFolderExist = doOldPluginsDataExist();

        // The description texts must be in place before createConfig runs, because getText
        // resolves each option description at that moment. Each language gets the same seven keys,
        // so every option stays described whichever language is selected.
        enTranslations.put("description1", "Should cars spawn?");
        enTranslations.put("description2", "Average distance between two neighboring generation attempts.");
        enTranslations.put("description3", "Minimum distance between two neighboring attempts.");
        enTranslations.put("description4", "Defines the list of biomes where cities can spawn.");
        enTranslations.put("description5", "It is the jigsaw depth limit and it has a maximum of 30.");
        enTranslations.put("description6", "Defines the maximum distance of any piece from the structure start.");
        enTranslations.put("description7", "Disables the generation of monster spawners in the city structure.");

        ruTranslations.put("description1", "Будут ли в городах машины");
        ruTranslations.put("description2", "Среднее расстояние между двумя соседними попытками генерации.");
        ruTranslations.put("description3", "Минимальное расстояние между двумя соседними попытками.");
        ruTranslations.put("description4", "Биомы в которых будут появляться города.");
        ruTranslations.put("description5", "Это ограничение глубины jigsaw-структур с максимумом 30 элементов.");
        ruTranslations.put("description6", "Определяет максимальное расстояние любого элемента от начальной точки структуры.");
        ruTranslations.put("description7", "Отключает генерацию спавнеров монстров в структуре города.");

        deTranslations.put("description1", "Sollen Autos erscheinen?");
        deTranslations.put("description2", "Durchschnittliche Entfernung zwischen zwei aufeinander folgenden Generierungsversuchen.");
        deTranslations.put("description3", "Mindestabstand zwischen zwei aufeinander folgenden Versuchen.");
        deTranslations.put("description4", "Legt die Biome fest, in denen Städte erscheinen können.");
        deTranslations.put("description5", "Es ist das Jigsaw-Tiefenlimit mit einem Maximum von 30.");
        deTranslations.put("description6", "Definiert die maximale Entfernung eines Teils vom Strukturanfang.");
        deTranslations.put("description7", "Deaktiviert das Erzeugen von Monstergeneratoren in der Stadtstruktur.");

        esTranslations.put("description1", "¿Deberían aparecer coches?");
        esTranslations.put("description2", "Distancia promedio entre dos intentos de generación vecinos.");
        esTranslations.put("description3", "Distancia mínima entre dos intentos vecinos.");
        esTranslations.put("description4", "Define la lista de biomas donde pueden generarse ciudades.");
        esTranslations.put("description5", "Es el límite de profundidad del rompecabezas (jigsaw) y tiene un máximo de 30.");
        esTranslations.put("description6", "Define la distancia máxima de cualquier pieza desde el inicio de la estructura.");
        esTranslations.put("description7", "Desactiva la generación de generadores de monstruos en la estructura de la ciudad.");

        frTranslations.put("description1", "Les voitures doivent-elles apparaître ?");
        frTranslations.put("description2", "Distance moyenne entre deux tentatives de génération voisines.");
        frTranslations.put("description3", "Distance minimale entre deux tentatives voisines.");
        frTranslations.put("description4", "Définit la liste des biomes où les villes peuvent apparaître.");
        frTranslations.put("description5", "C'est la limite de profondeur des structures jigsaw, avec un maximum de 30.");
        frTranslations.put("description6", "Définit la distance maximale de n'importe quelle pièce par rapport au début de la structure.");
        frTranslations.put("description7", "Désactive la génération des cages de monstres dans la structure de la ville.");

        translations.put("en_us", enTranslations);
        translations.put("ru_ru", ruTranslations);
        translations.put("de_de", deTranslations);
        translations.put("es_es", esTranslations);
        translations.put("fr_fr", frTranslations);

        // With torsarel_api absent, TorsarelAPInstance stays null and everything in the next block
        // is skipped, leaving no config, no listener and a null getValue handle.
        if (ModList.get().isLoaded("torsarel_api")) {
            LOGGER.info("[The Lost City] mod torsarel_api is founded. access to API...");
            TorsarelAPInstance = Torsarel_api.getAPI();
        } else {
            LOGGER.error("[The Lost City] mod torsarel_api is not loaded.");
        }

        LOGGER.info("[The Lost City] mod torsarel api: " + TorsarelAPInstance + " is loaded: " + (TorsarelAPInstance != null));

        if (TorsarelAPInstance != null) {
            try {
                // Both lookups use the runtime class of the API object and exact parameter types.
                // A missing method throws NoSuchMethodException, which is rethrown unchecked and
                // stops mod construction.
                getValue = TorsarelAPInstance.getClass().getMethod("getValue", String.class);
                runCommand = TorsarelAPInstance.getClass().getMethod("runCommand", Level.class, Player.class, String.class);
                language = torsarel_api_main.getLanguage();
                int apiVersion = torsarel_api_main.getVersion();
                // Only a version of 2 or more sets the allowance flag; version 1 keeps the custom
                // structure type off.
                if (apiVersion >= 2) {
                    useNewStructuresTypeAllowed = true;
                }
                LOGGER.info("[The Lost City] API version is " + apiVersion + " use new Structures type: " + useNewStructuresType);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException("[The Lost City] Error: " +e);
            }

            // This listener copies DisableSpawners and UseCustomStructureType into the static
            // fields once this mod's config has loaded.
            context.getModEventBus().addListener(this::onConfigLoad);

            // createConfig needs both the translations filled above and the API; registerMod then
            // hands this class's name to the API.
            createConfig();
            registerMod(context);
        }
    }

    public void onConfigLoad(ModConfigEvent.Loading event) {
        // Loading events for a config with any other mod id are ignored.
        if (event.getConfig().getModId().equals(MODID)) {
            // The description texts were only needed to build the config, so every map is emptied.
            // Afterwards getText finds no language entry, falls back to the empty English map and
            // returns each key unchanged, e.g. getText("description1") yields "description1".
            translations.clear();
            ruTranslations.clear();
            enTranslations.clear();
            deTranslations.clear();
            esTranslations.clear();
            frTranslations.clear();

            // The API returns Object, so values are cast; keys take the form modid:name, e.g.
            // the_lost_city:DisableSpawners.
            disableSpawners = (Boolean) torsarel_api_main.getValue(MODID+":DisableSpawners");
            // The config can only narrow the choice: true from the config combined with false from
            // the API version gives false.
            useNewStructuresType = (Boolean) torsarel_api_main.getValue(MODID+":UseCustomStructureType") && useNewStructuresTypeAllowed;

            if (debugMode)
                LOGGER.info("[The Lost City] OnConfigLoad, translations file were deleted. (for configs) data:{disableSpawners:%s, useCustomStructureType:%s}".formatted(disableSpawners, useNewStructuresType));
        }
    }

    public void createConfig(){
        FMLJavaModLoadingContext context = FMLJavaModLoadingContext.get();

        // A LinkedHashMap keeps insertion order, so options and headings reach the API in the
        // order written here. Each value list holds type, description, default, minimum and
        // maximum, with null where a bound does not apply.
        Map<String, List<Object>> configParams = new LinkedHashMap<>();

        // This description is not a translation key, so getText returns the English sentence as it
        // is.
        configParams.put("UseCustomStructureType", Arrays.asList(Boolean.class, getText("Uses custom Structure type. (custom structure type has more spawn checks and allows bigger cities (size and maxDistance), but may have some generation issues when using /locate or /place)"), true, null, null));

        // Heading rows have Comment.class as their type, with text only and null default and
        // bounds.
        configParams.put("comment1", Arrays.asList(Comment.class, getText("--------------------------------------------City Settings--------------------------------------------"), null, null, null));
        configParams.put("SpawnCars", Arrays.asList(Boolean.class, getText("description1"), true, null, null));
        configParams.put("DisableSpawners", Arrays.asList(Boolean.class, getText("description7"), false, null, null));
        // Accepted range is 1 to 30, but createStructureJson caps the value at 7 unless the custom
        // type is in use; e.g. the default 15 becomes 7.
        configParams.put("CitySize", Arrays.asList(Integer.class, getText("description5"), 15, 1, 30));
        // Range is 1 to 1000, capped at 116 without the custom type, so the default 128 becomes
        // 116.
        configParams.put("CityDistanceFromCenter", Arrays.asList(Integer.class, getText("description6"), 128, 1, 1000));

        configParams.put("comment2", Arrays.asList(Comment.class, getText("--------------------------------------------City Spawn Settings--------------------------------------------"), null, null, null));
        // createStructureSetJson reads this through the key prefix City, together with
        // CitySeparation.
        configParams.put("CitySpacing", Arrays.asList(Integer.class, getText("description2"), 34, 0, 4096));
        configParams.put("CitySeparation", Arrays.asList(Integer.class, getText("description3"), 8, 0, 4096));
        configParams.put("CityStep", Arrays.asList(String.class, getText("defines step of structure spawn ('step' in default structure.json)"), "surface_structures", null, null));
        configParams.put("CityTerrainAdaptation", Arrays.asList(String.class, getText("defines terrain adaptation of structure spawn ('terrain_adaptation' in default structure.json)"), "beard_thin", null, null));
        // Stored as a JSON fragment, not a number. createStructureJson pastes it between the
        // braces of start_height, so it must be valid object content such as "absolute": 10.
        configParams.put("CityStartHeight", Arrays.asList(String.class, getText("defines start height adaptation of structure spawn ('start_height' in default structure.json)"), """
                "absolute": 10
                """, null, null));
        configParams.put("CityProjectStartToHeightmap", Arrays.asList(String.class, getText("defines project start to heightmap of structure spawn ('project_start_to_heightmap' in default structure.json)"), "OCEAN_FLOOR", null, null));

        // Names are quoted and comma-joined into the structure's biomes array exactly as stored.
        configParams.put("CityBiomes", Arrays.asList(List.class, getText("description4"), List.of("plains", "snowy_plains", "sunflower_plains", "snowy_plains", "desert"), null, null));

        configParams.put("comment3", Arrays.asList(Comment.class, getText("--------------------------------------------Villages City Spawn Settings--------------------------------------------"), null, null, null));
        configParams.put("VillagesCityBiomes", Arrays.asList(List.class, getText("description4"), List.of("taiga", "plains", "snowy_plains", "sunflower_plains", "snowy_taiga"), null, null));
        // Follows the same key pattern as the city set: createStructureSetJson builds
        // VillagesCitySpacing and VillagesCitySeparation from the prefix VillagesCity.
        configParams.put("VillagesCitySeparation", Arrays.asList(Integer.class, getText("description3"), 16, 0, 4096));
        configParams.put("VillagesCitySpacing", Arrays.asList(Integer.class, getText("description2"), 34, 0, 4096));

        if (debugMode)
            LOGGER.info("[The Lost City] param list: " + configParams);

        // Hands the ordered schema to the API under this mod id, with the display name
        // TheLostCity.
        torsarel_api_main.createConfig(MODID, "TheLostCity", context, configParams);
    }

    public void registerMod(FMLJavaModLoadingContext context){
        // Passes the fully qualified name of this class as a plain string, so renaming or moving
        // the class must be matched here.
        torsarel_api_main.registerMod(MODID, "org.torsarel.the_lost_city.The_lost_city");
    }
    //  Config and translation finished!

    // resource handler

    public static boolean isResourceListened(String path){
        // Exact-match test against listOfResources, so directory paths such as worldgen/structure
        // are not accepted here.
        return listOfResources.contains(path);
    }

    public static List<String> handleResource(String path) {
        // Each recognised directory maps to the files getJson can build; any other path yields an
        // empty list.
        List<String> data = new ArrayList<>(List.of());

        if (path.equals("worldgen/structure_set")){
            data.add("worldgen/structure_set/city.json");
            data.add("worldgen/structure_set/villages_city.json");
        } else if (path.equals("worldgen/structure")) {
            data.add("worldgen/structure/city.json");
            data.add("worldgen/structure/villages_city.json");
        } else if (path.equals("worldgen/template_pool")) {
            data.add("worldgen/template_pool/city_cars.json");
            data.add("worldgen/template_pool/city_houses.json");
            data.add("worldgen/template_pool/city_small_houses.json");
            data.add("worldgen/template_pool/city_under.json");
            data.add("worldgen/template_pool/villages_city_main_tiles.json");
            data.add("worldgen/template_pool/survivorscamp.json");
            // The five spawner pools are listed only while spawners are disabled, matching
            // getJson, which returns a replacement for them only in that case.
            if (disableSpawners) {
                if (debugMode)
                    LOGGER.info("[The Lost City] adding data for disabling spawners.");

                data.add("worldgen/template_pool/spawners_husk.json");
                data.add("worldgen/template_pool/spawners_pillager.json");
                data.add("worldgen/template_pool/spawners_vindicator.json");
                data.add("worldgen/template_pool/spawners_zombie.json");
                data.add("worldgen/template_pool/spawners_zombie_moss.json");
            }
        }

        if (debugMode)
            LOGGER.info("[The Lost City] handle resource: input: "+path+", output: "+data);

        return data;
    }

    public static String getJson(String jsonFileName) {
        if (debugMode)
            LOGGER.info("[The Lost City] getJsonMethod info: "+jsonFileName);

        // Dispatches on the full relative path. Each case builds its JSON fresh from current
        // config values and the shared lists, so the result differs if those change between calls.
        switch (jsonFileName) {
            case "worldgen/structure_set/city.json":
                // The two structure sets use different salts. Spacing and separation come from the
                // City key prefix.
                return createStructureSetJson("city", "City", 1687843387);
            case "worldgen/structure/city.json":
                // Unchecked casts of the API's Object results; a value stored under CitySize that
                // is not an Integer fails at the int cast.
                List<String> biomes = (List<String>)getValueMethod("CityBiomes");
                int size = (int) getValueMethod("CitySize");
                int maxDistance = (int) getValueMethod("CityDistanceFromCenter");

                String step = (String) getValueMethod("CityStep");
                String terrainAdaptation = (String) getValueMethod("CityTerrainAdaptation");
                String startHeight = (String) getValueMethod("CityStartHeight");
                String project = (String) getValueMethod("CityProjectStartToHeightmap");
                // A null biome list selects the fixed fallback. An empty but non-null list still
                // goes through createStructureJson and yields an empty biomes array.
                return biomes != null ? createStructureJson("city", biomes, size, maxDistance, step, terrainAdaptation, startHeight, project) : EMPTY_CITY_JSON;
            case "worldgen/template_pool/city_cars.json":
                List<String> carsToUse = new ArrayList<>();

                // Disabled ids are dropped before replacement, so a disable must name the original
                // id, not its replacement.
                if (loadedCars != null && !loadedCars.isEmpty()) {
                    for (String car:loadedCars) {
                        if (debugMode)
                            LOGGER.info("[The Lost City] car: "+car+" blacklisted?: "+disabledStructures.contains(car));

                        if (!disabledStructures.contains(car)) {
                            if (replacedStructures.containsKey(car))
                                car = replacedStructures.get(car);

                            carsToUse.add(car);
                        }
                    }
                }

                if (debugMode)
                    LOGGER.info("[The Lost City] cars list: {}", carsToUse);

                // The filtered list is built even when SpawnCars is false, and is then set aside
                // in favour of the empty pool.
                return (boolean)getValueMethod("SpawnCars") ? createTemplatesPoolJson("city_cars", carsToUse) : EMPTY_CITY_CARS_JSON;
            case "worldgen/template_pool/city_houses.json":
                List<String> streetsToUse = new ArrayList<>();

                // Bases skip the disabledStructures check; only replacements apply. Order is
                // defaults, then loadedBases, then plugin-folder files.
                if (defaultBases != null && !defaultBases.isEmpty()) {
                    for (String street:defaultBases) {
                        if (replacedStructures.containsKey(street))
                            street = replacedStructures.get(street);

                        streetsToUse.add(street);
                    }
                }

                if (loadedBases != null && !loadedBases.isEmpty()) {
                    for (String street:loadedBases) {
                        if (replacedStructures.containsKey(street))
                            street = replacedStructures.get(street);

                        streetsToUse.add(street);
                    }
                }

                // The custom_bases folder is read again on every request, since nothing is cached.
                if (oldPluginsFolderExist) {
                    List<String> loadedBasesFromFiles = loadDataFromFiles(FMLPaths.GAMEDIR.get().toString() + File.separator + "torsarel_plugins" + File.separator + "the_lost_city" + File.separator + "custom_bases");

                    for (String street :loadedBasesFromFiles) {
                        if (replacedStructures.containsKey(street))
                            street = replacedStructures.get(street);

                        streetsToUse.add(street);
                    }
                }

                return createTemplatesPoolJson("city_houses", streetsToUse);
            case "worldgen/template_pool/city_small_houses.json":
                List<String> housesToUse = new ArrayList<>();

                // Filtering matches the cars case: disabled ids are skipped and replaced ones
                // swapped. loadedHouses follow, then the custom_houses plugin files if the folder
                // exists.
                for (String house:defaultHouses) {
                    if (!disabledStructures.contains(house)) {
                        if (replacedStructures.containsKey(house))
                            house = replacedStructures.get(house);

                        housesToUse.add(house);
                    }
                }

                if (loadedHouses != null && !loadedHouses.isEmpty()) {
                    for (String house:loadedHouses) {
                        if (!disabledStructures.contains(house)) {
                            if (replacedStructures.containsKey(house))
                                house = replacedStructures.get(house);

                            housesToUse.add(house);
                        }
                    }
                }

                if (oldPluginsFolderExist) {
                    List<String> loadedHousesFromFiles = loadDataFromFiles(FMLPaths.GAMEDIR.get().toString() + File.separator + "torsarel_plugins" + File.separator + "the_lost_city" + File.separator + "custom_houses");

                    for (String house:loadedHousesFromFiles) {
                        if (!disabledStructures.contains(house)) {
                            if (replacedStructures.containsKey(house))
                                house = replacedStructures.get(house);

                            housesToUse.add(house);
                        }
                    }
                }

                return createTemplatesPoolJson("city_small_houses", housesToUse);
            case "worldgen/structure/villages_city.json":
                List<String> biomes2 = (List<String>)getValueMethod("VillagesCityBiomes");
                // The village city uses fixed size 7, distance 116 and start height absolute 0
                // instead of config values. With null biomes it falls through to
                // createStructureVillagesCityJson, which returns its own empty-biome fallback.
                return biomes2 != null ? createStructureJson("villages_city", biomes2, 7, 116, "surface_structures", "beard_thin", "\"absolute\": 0", "OCEAN_FLOOR") : createStructureVillagesCityJson(biomes2);
            case "worldgen/structure_set/villages_city.json":
                return createStructureSetJson("villages_city", "VillagesCity", 1973954143);
            case "worldgen/template_pool/city_under.json":
                List<String> underPartsToUse = new ArrayList<>();

                // The two built-in under tiles lead the pool, followed by loadedUnderTiles, both
                // filtered by disabledStructures.
                List<String> defaultTiles = List.of(
                        "the_lost_city:under1",
                        "the_lost_city:under2"
                );

                for (String tile:defaultTiles) {
                    if (!disabledStructures.contains(tile)) {
                        if (replacedStructures.containsKey(tile))
                            tile = replacedStructures.get(tile);

                        underPartsToUse.add(tile);
                    }
                }

                if (loadedUnderTiles != null && !loadedUnderTiles.isEmpty()) {
                    for (String tile:loadedUnderTiles) {
                        if (!disabledStructures.contains(tile)) {
                            if (replacedStructures.containsKey(tile))
                                tile = replacedStructures.get(tile);

                            underPartsToUse.add(tile);
                        }
                    }
                }

                return createTemplatesPoolJson("city_under", underPartsToUse);
            case "worldgen/template_pool/survivorscamp.json":
                // Builds a single-element pool; createTemplatePoolJson applies any replacement of
                // survivor_camp itself.
                return createTemplatePoolJson("survivorscamp", "the_lost_city:survivor_camp");
            case "worldgen/template_pool/villages_city_main_tiles.json":
                // Passed without the disabled filter; createTemplatesPoolJson still applies
                // replacements.
                return createTemplatesPoolJson("villages_city_main_tiles", villagesCityMainTilesList);
            default:
                if (debugMode)
                    LOGGER.info("[The Lost City] file %s. data:{startsWith: %s, disableSpawners: %s}".formatted(jsonFileName, jsonFileName.startsWith("worldgen/template_pool/spawners_"), disableSpawners));

                // Only spawners_ pool paths are answered here, and only while spawners are
                // disabled; e.g. worldgen/template_pool/spawners_zombie.json becomes the name
                // spawners_zombie.
                if (jsonFileName.startsWith("worldgen/template_pool/spawners_") && disableSpawners) {
                    String name = jsonFileName.replace(".json", "").replace("worldgen/template_pool/", "");

                    if (debugMode)
                        LOGGER.info("[The Lost City] returning spawner template for: %s.".formatted(name));

                    return EMPTY_SPAWNER_JSON.formatted(name);
                }

                // Null marks a path this method does not build, including the spawner pools while
                // spawners are enabled.
                return null;
        }
    }

    // json structure creator

    public static String createStructureJson(String nameLocation, List<String> biomes, int size, int maxDistance, String step, String terrainAdaptation, String startHeight, String project){
        // Quotes and joins the biome names, so [plains, desert] gives "plains", "desert". An empty
        // list gives an empty string and therefore an empty array.
        StringBuilder biomesJson = new StringBuilder();

        for (int i = 0; i < biomes.size(); i++) {
            biomesJson.append("\"").append(biomes.get(i)).append("\"");
            if (i < biomes.size() - 1){
                biomesJson.append(", ");
            }
        }

        String strType = "minecraft:jigsaw";

        // Only the vanilla jigsaw type is held to size 7 and distance 116. E.g. size 15 and
        // distance 128 become 7 and 116, while the custom type keeps 15 and 128.
        if (useNewStructuresType) {
            strType = customStructureTypeName;
        } else {
            if (size > 7)
                size = 7;

            if (maxDistance > 116)
                maxDistance = 116;
        }

        // The placeholders are filled by position, so the argument order must follow them.
        // startHeight goes in raw between the braces, e.g. "absolute": 10 gives {"absolute": 10}.
        String data = """
                {
                  "type": "%s",
                  "start_pool": "%s:%s",
                  "size": %s,
                  "max_distance_from_center": %s,
                  "spawn_overrides": {},
                  "step": "%s",
                  "terrain_adaptation": "%s",
                  "start_height": {
                    %s
                  },
                  "project_start_to_heightmap": "%s",
                  "biomes": [
                """.formatted(strType, MODID, nameLocation, size, maxDistance, step, terrainAdaptation, startHeight, project)
                + biomesJson + """
                  ],
                  "use_expansion_hack": false
                }
                """;

        if (debugMode)
            LOGGER.info("[The Lost City] createStructure for %s returns: %s".formatted(MODID, data));

        return data;
    }

    public static String createStructureSetJson(String nameLocation, String configName, int salt){
        // Spacing and separation are read under keys built from configName. E.g. City gives
        // CitySpacing, which getValueMethod reads as the_lost_city:CitySpacing; the values are
        // inserted in their string form.
        String data = """
                {
                  "structures": [
                    {
                      "structure": "%s:%s",
                      "weight": 1
                    }
                  ],
                  "placement": {
                    "type": "minecraft:random_spread",
                    "spacing": %s,
                    "separation": %s,
                    "salt": %s
                  }
                }
                """.formatted(MODID, nameLocation, getValueMethod(String.format("%sSpacing", configName)), getValueMethod(String.format("%sSeparation", configName)), salt);

        if (debugMode)
            LOGGER.info("[The Lost City] createStructureSet for %s returns: %s [config: %s ]".formatted(MODID, data, String.format("%sSeparation", configName)));

        return data;
    }

    public static String createTemplatePoolJson(String name, String structureName) {
        // The pool is named the_lost_city:<name> and holds exactly one element.
        JsonObject root = new JsonObject();
        root.addProperty("name", String.format("%s:%s", MODID, name));
        root.addProperty("fallback", "minecraft:empty");

        JsonArray elements = new JsonArray();

        if (debugMode)
            LOGGER.info("[The Lost City] createTemplatePoolJson: structure: "+structureName+" replaced?: "+replacedStructures.containsKey(structureName));

        // A replacement, when registered, is substituted for structureName before the element is
        // created.
        if (replacedStructures.containsKey(structureName)) {
            JsonObject element = createElement(replacedStructures.get(structureName));

            if (debugMode)
                LOGGER.info("[The Lost City] createElement: structure: "+structureName+" replaced: "+replacedStructures.get(structureName));

            elements.add(element);
        } else {
            JsonObject element = createElement(structureName);
            elements.add(element);
        }

        root.add("elements", elements);

        return GSON.toJson(root);
    }

    public static String createTemplatesPoolJson(String name, List<String> structureNames){
        JsonObject root = new JsonObject();
        root.addProperty("name", String.format("%s:%s", MODID, name));
        root.addProperty("fallback", "minecraft:empty");

        JsonArray elements = new JsonArray();
        // Every name is looked up in replacedStructures again here. Ids that getJson already
        // swapped are therefore checked twice: with a→b and b→c registered, a ends up as c.
        // Element order follows the list, and an empty list gives an empty array.
        for (String structureName : structureNames) {
            if (replacedStructures.containsKey(structureName))
                structureName = replacedStructures.get(structureName);

            JsonObject element = createElement(structureName);
            elements.add(element);
        }
        root.add("elements", elements);

        return GSON.toJson(root);
    }

    public static String createCityJson(List<String> expansionZonesList) {
        // Builds the city structure set with salt 1687843387, like createStructureSetJson, plus an
        // optional expansion_zones array inside placement.
        StringBuilder jsonBuilder = new StringBuilder();
        jsonBuilder.append("{\n");

        jsonBuilder.append("  \"structures\": [\n");
        jsonBuilder.append("    {\n");
        jsonBuilder.append("      \"structure\": \"the_lost_city:city\",\n");
        jsonBuilder.append("      \"weight\": 1\n");
        jsonBuilder.append("    }\n");
        jsonBuilder.append("  ],\n");

        jsonBuilder.append("  \"placement\": {\n");
        jsonBuilder.append("    \"type\": \"minecraft:random_spread\",\n");
        jsonBuilder.append("    \"spacing\": ").append(getValueMethod("CitySpacing")).append(",\n");
        jsonBuilder.append("    \"separation\": ").append(getValueMethod("CitySeparation")).append(",\n");
        // There is no comma after salt; the expansion_zones line starts with its own comma, so the
        // object stays valid with or without zones.
        jsonBuilder.append("    \"salt\": 1687843387\n");

        if (expansionZonesList != null && !expansionZonesList.isEmpty()) {
            jsonBuilder.append("    ,\"expansion_zones\": [\n");

            for (String entry : expansionZonesList) {
                // Entries take the form name - distance, e.g. "minecraft:village - 64" gives
                // structure minecraft:village and distance 64. Entries that do not split into
                // exactly two parts are skipped, and a non-numeric distance throws
                // NumberFormatException from parseInt.
                String[] parts = entry.split(" - ");
                if (parts.length == 2) {
                    String structureName = parts[0].trim();
                    int distance = Integer.parseInt(parts[1].trim());

                    jsonBuilder.append("      {\n");
                    jsonBuilder.append("        \"structure\": \"").append(structureName).append("\",\n");
                    jsonBuilder.append("        \"distance\": ").append(distance).append("\n");
                    jsonBuilder.append("      },\n");
                }
            }

            // Drops the ",\n" after the last appended entry so the array closes without a trailing
            // comma. With no entry appended the array stays empty.
            if (jsonBuilder.toString().endsWith(",\n")) jsonBuilder.setLength(jsonBuilder.length() - 2);
            jsonBuilder.append("\n    ]\n");
        }

        jsonBuilder.append("  }\n");
        jsonBuilder.append("}");

        return jsonBuilder.toString();
    }

    public static String createStructureSetVillagesCityJson(List<String> expansionZonesList) {
        // Same layout and zone parsing as createCityJson, for villages_city with salt 1973954143
        // and the VillagesCity spacing and separation keys.
        StringBuilder jsonBuilder = new StringBuilder();
        jsonBuilder.append("{\n");

        jsonBuilder.append("  \"structures\": [\n");
        jsonBuilder.append("    {\n");
        jsonBuilder.append("      \"structure\": \"the_lost_city:villages_city\",\n");
        jsonBuilder.append("      \"weight\": 1\n");
        jsonBuilder.append("    }\n");
        jsonBuilder.append("  ],\n");

        jsonBuilder.append("  \"placement\": {\n");
        jsonBuilder.append("    \"type\": \"minecraft:random_spread\",\n");
        jsonBuilder.append("    \"spacing\": ").append(getValueMethod("VillagesCitySpacing")).append(",\n");
        jsonBuilder.append("    \"separation\": ").append(getValueMethod("VillagesCitySeparation")).append(",\n");
        jsonBuilder.append("    \"salt\": 1973954143\n");

        if (expansionZonesList != null && !expansionZonesList.isEmpty()) {
            jsonBuilder.append("    ,\"expansion_zones\": [\n");

            for (String entry : expansionZonesList) {
                String[] parts = entry.split(" - ");
                if (parts.length == 2) {
                    String structureName = parts[0].trim();
                    int distance = Integer.parseInt(parts[1].trim());

                    jsonBuilder.append("      {\n");
                    jsonBuilder.append("        \"structure\": \"").append(structureName).append("\",\n");
                    jsonBuilder.append("        \"distance\": ").append(distance).append("\n");
                    jsonBuilder.append("      },\n");
                }
            }

            if (jsonBuilder.toString().endsWith(",\n")) jsonBuilder.setLength(jsonBuilder.length() - 2);
            jsonBuilder.append("\n    ]\n");
        }

        jsonBuilder.append("  }\n");
        jsonBuilder.append("}");

        return jsonBuilder.toString();
    }

    public static String createTMPCityBasesJson(List<? extends String> basesList, List<String> housesList, List<String> loadedBasesList) {
        // Builds a city_houses pool from basesList, housesList and loadedBasesList in that order,
        // then the custom_bases plugin folder. Null or empty lists are skipped, and nothing is
        // filtered by disabledStructures.
        JsonObject root = new JsonObject();
        root.addProperty("name", "the_lost_city:city_houses");
        root.addProperty("fallback", "minecraft:empty");

        JsonArray elements = new JsonArray();

        if (basesList != null && !basesList.isEmpty()) {
            for (String base : basesList) {
                if (replacedStructures.containsKey(base))
                    base = replacedStructures.get(base);

                JsonObject element = createElement(base);
                elements.add(element);
            }
        }

        if (housesList != null && !housesList.isEmpty()) {
            for (String house : housesList) {
                if (replacedStructures.containsKey(house))
                    house = replacedStructures.get(house);

                JsonObject element = createElement(house);
                elements.add(element);
            }
        }

        if (loadedBasesList != null && !loadedBasesList.isEmpty()) {
            for (String loadedBase : loadedBasesList) {
                if (replacedStructures.containsKey(loadedBase))
                    loadedBase = replacedStructures.get(loadedBase);

                JsonObject element = createElement(loadedBase);
                elements.add(element);
            }
        }

        // The folder is read on each call, and its ids follow all list entries.
        if (oldPluginsFolderExist) {
            List<String> loadedBasesFromFiles = loadDataFromFiles(FMLPaths.GAMEDIR.get().toString() + File.separator + "torsarel_plugins" + File.separator + "the_lost_city" + File.separator + "custom_bases");

            for (String house : loadedBasesFromFiles) {
                if (replacedStructures.containsKey(house))
                    house = replacedStructures.get(house);

                JsonObject element = createElement(house);
                elements.add(element);
            }
        }

        root.add("elements", elements);

        return GSON.toJson(root);
    }

    public static String createAdvancedJson(List<String> biomes) {
        // Null biomes return a fixed fallback with size 1 and distance 10. An empty list counts as
        // present and yields an empty biomes array.
        if (biomes == null) {
            LOGGER.info("[The Lost City] biomes list is empty");
            return """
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
                }""";
        }

        LOGGER.info("[The Lost City] biomes list is not empty");
        StringBuilder biomesJson = new StringBuilder();
        for (int i = 0; i < biomes.size(); i++) {
            biomesJson.append("\"").append(biomes.get(i)).append("\"");
            if (i < biomes.size() - 1) {
                biomesJson.append(", ");
            }
        }

        // Reads size and distance from the config and caps them as createStructureJson does; step,
        // terrain adaptation and start height stay fixed in this builder.
        int size = (int)getValueMethod("CitySize");
        int distance = (int)getValueMethod("CityDistanceFromCenter");

        String strType = "minecraft:jigsaw";

        if (useNewStructuresType) {
            strType = customStructureTypeName;
        } else {
            if (size > 7)
                size = 7;

            if (distance > 116)
                distance = 116;
        }

        String jsonContent = """
            {
              "type": "%s",
              "start_pool": "the_lost_city:city",
              "size": %s,
              "max_distance_from_center": %s,
              "spawn_overrides": {},
              "step": "surface_structures",
              "terrain_adaptation": "beard_box",
              "start_height": {
                    "absolute": 0
              },
              "project_start_to_heightmap": "OCEAN_FLOOR",
              "biomes": [
            """.formatted(strType, size, distance)
                + biomesJson + """
              ],
              "use_expansion_hack": true
            }""";

        if (debugMode)
            LOGGER.info("[The Lost City] cityAdvanced json: " + jsonContent);

        return jsonContent;
    }

    public static String createStructureVillagesCityJson(List<String> biomes){
        // Same null-fallback rule as createAdvancedJson, but with the village settings; this
        // builder writes minecraft:jigsaw whatever useNewStructuresType holds.
        if (biomes == null) {
            LOGGER.info("[The Lost City] biomes list is empty");
            return """
                {
                  "type": "minecraft:jigsaw",
                  "start_pool": "the_lost_city:villages_city",
                  "size": 7,
                  "max_distance_from_center": 116,
                  "spawn_overrides": {},
                  "step": "surface_structures",
                  "terrain_adaptation": "beard_thin",
                  "start_height": {
                    "absolute": 0
                  },
                  "project_start_to_heightmap": "OCEAN_FLOOR",
                  "biomes": [],
                  "use_expansion_hack": false
                }""";
        }

        LOGGER.info("[The Lost City] biomes list is not empty");
        StringBuilder biomesJson = new StringBuilder();
        for (int i = 0; i < biomes.size(); i++) {
            biomesJson.append("\"").append(biomes.get(i)).append("\"");
            if (i < biomes.size() - 1){
                biomesJson.append(", ");
            }
        }

        // Inside a Java text block the \n escapes become line breaks, so the tail puts the closing
        // bracket, use_expansion_hack false and the closing brace on separate lines.
        String jsonContent = """
            {
              "type": "minecraft:jigsaw",
              "start_pool": "the_lost_city:villages_city",
              "size": 7,
              "max_distance_from_center": 116,
              "spawn_overrides": {},
              "step": "surface_structures",
              "terrain_adaptation": "beard_thin",
              "start_height": {
                "absolute": 0
              },
              "project_start_to_heightmap": "OCEAN_FLOOR",
              "biomes": [
            """ + "    " + biomesJson +  """
                \n  ],\n  \"use_expansion_hack\": false\n}""";

        if (debugMode)
            LOGGER.info("[The Lost City] VillagesCityAdvanced json: "+jsonContent);

        return jsonContent;
    }

    public static JsonObject createElement(String location) {
        JsonObject element = new JsonObject();
        // Every element gets weight 100 and is a single_pool_element with rigid projection and an
        // empty processors list. Equal weights give each listed id the same chance, and a repeated
        // id counts once per occurrence.
        element.addProperty("weight", 100);

        JsonObject elementDetails = new JsonObject();
        elementDetails.addProperty("element_type", "minecraft:single_pool_element");
        elementDetails.addProperty("location", location);
        elementDetails.addProperty("projection", "rigid");

        JsonObject processors = new JsonObject();
        processors.add("processors", new JsonArray());

        elementDetails.add("processors", processors);
        element.add("element", elementDetails);

        return element;
    }

    public static String createTMPCityHousesJson(Set<String> blacklist, List<String> loadedHouses) {
        // Uses the blacklist argument in place of disabledStructures for defaults, the given list
        // and custom_houses plugin files alike. The loadedHouses parameter shadows the static
        // field, so the caller's list is used.
        JsonObject root = new JsonObject();
        root.addProperty("name", "the_lost_city:city_houses");
        root.addProperty("fallback", "minecraft:empty");

        JsonArray elements = new JsonArray();

        for (String house : defaultHouses) {
            if (!blacklist.contains(house)) {
                if (replacedStructures.containsKey(house))
                    house = replacedStructures.get(house);

                JsonObject element = createElement(house);
                elements.add(element);
            }
        }

        if (loadedHouses != null && !loadedHouses.isEmpty()) {
            for (String house : loadedHouses) {
                if (!blacklist.contains(house)) {
                    if (replacedStructures.containsKey(house))
                        house = replacedStructures.get(house);

                    JsonObject element = createElement(house);
                    elements.add(element);
                }
            }
        }

        if (oldPluginsFolderExist) {
            List<String> loadedHousesFromFiles = loadDataFromFiles(FMLPaths.GAMEDIR.get().toString() + File.separator + "torsarel_plugins" + File.separator + "the_lost_city" + File.separator + "custom_houses");

            for (String house : loadedHousesFromFiles) {
                if (!blacklist.contains(house)) {
                    if (replacedStructures.containsKey(house))
                        house = replacedStructures.get(house);

                    JsonObject element = createElement(house);
                    elements.add(element);
                }
            }
        }

        root.add("elements", elements);

        return GSON.toJson(root);
    }

    public static String createCityUnder(){
        // Uses the same two built-in tiles and loadedUnderTiles as getJson's city_under case, but
        // applies no disabledStructures check.
        JsonObject root = new JsonObject();
        root.addProperty("name", "the_lost_city:city_under");
        root.addProperty("fallback", "minecraft:empty");

        JsonArray elements = new JsonArray();

        List<String> defaultTiles = List.of(
                "the_lost_city:under1",
                "the_lost_city:under2"
        );

        for (String tile:defaultTiles) {
            if (replacedStructures.containsKey(tile))
                tile = replacedStructures.get(tile);

            JsonObject element = createElement(tile);
            elements.add(element);
        }

        // Null or empty loadedUnderTiles leaves the pool with the two built-in tiles only.
        if (loadedUnderTiles != null && !loadedUnderTiles.isEmpty()) {
            for (String tile:loadedUnderTiles) {
                if (replacedStructures.containsKey(tile))
                    tile = replacedStructures.get(tile);

                JsonObject element = createElement(tile);
                elements.add(element);
            }
        }

        root.add("elements", elements);

        return GSON.toJson(root);
    }

    public static String createCarsJson(){
        // SpawnCars is checked first, so the car list is only walked when cars are enabled;
        // otherwise the empty cars pool is returned.
        if ((boolean)getValueMethod("SpawnCars")){
            JsonObject root = new JsonObject();
            root.addProperty("name", "the_lost_city:city_cars");
            root.addProperty("fallback", "minecraft:empty");

            JsonArray elements = new JsonArray();

            if (loadedCars != null && !loadedCars.isEmpty()) {
                for (String car : loadedCars) {
                    if (debugMode)
                        LOGGER.info("[The Lost City] car: "+car+" blacklisted?: "+disabledStructures.contains(car));

                    if (!disabledStructures.contains(car)) {
                        if (replacedStructures.containsKey(car))
                            car = replacedStructures.get(car);

                        JsonObject element = createElement(car);
                        elements.add(element);
                    }
                }
            }

            root.add("elements", elements);

            return GSON.toJson(root);
        } else {
            return EMPTY_CITY_CARS_JSON;
        }
    }

    // gets

    public static List<String> getResources(){ return listOfResourcePaths; }

    public static Object getValueMethod(String varName){
        // Shorthand that reads from this mod's namespace.
        return getValueMethod(varName, MODID);
    }

    public static Object getValueMethod(String varName, String modID){
        try {
            // Requires that the constructor found torsarel_api and looked up getValue; until then
            // getValue is null. Keys are built as "<modID>:<varName>", so "CitySize" is read as
            // "the_lost_city:CitySize". Reflection failures are logged and rethrown unchecked, so
            // the JSON builder that asked for the value fails as well.
            return getValue.invoke("torsarel_api", modID+":"+varName);
        } catch (IllegalAccessException | InvocationTargetException e) {
            // The same missing-variable message is logged for any reflective failure, including an
            // exception thrown inside the API's getValue.
            LOGGER.error("[The Lost City] variable: "+varName+" was not found");
            throw new RuntimeException(e);
        }
    }

    // translation

    public static String getText(String key) {
        // There are two fallbacks: an unknown language uses English, and a missing key returns the
        // key itself, so literal English sentences can be passed where keys are expected.
        Map<String, String> selectedTranslations = translations.getOrDefault(language, enTranslations);
        return selectedTranslations.getOrDefault(key, key);
    }

    public static void addHouseToCity(String name){
        // Duplicates are allowed, and each one adds another element to the pool.
        loadedHouses.add(name);
    }

    public static void deleteHouseFromCity(String name){
        // Removes only the first occurrence and does nothing when the name is absent.
        loadedHouses.remove(name);
    }

    public static void replaceHouseFromCity(String _old, String _new){
        // The new id goes to the end of the list, not to the old id's position. Only the first
        // occurrence of the old id is replaced, and nothing changes when it is absent.
        if (loadedHouses.contains(_old)) {
            loadedHouses.remove(_old);
            loadedHouses.add(_new);
        }
    }

    public static void addBaseToCity(String name){
        // Same duplicate rule as houses; each added base becomes another city_houses element.
        loadedBases.add(name);
    }

    public static void deleteBaseFromCity(String name){
        // Removes only the first occurrence; ids from defaultBases are not in this list and are
        // unaffected.
        loadedBases.remove(name);
    }

    public static void replaceBaseFromCity(String _old, String _new){
        // The new id is appended at the end, and nothing changes when the old id is absent.
        if (loadedBases.contains(_old)) {
            loadedBases.remove(_old);
            loadedBases.add(_new);
        }
    }

    public static void addUnderTileToCity(String name){
        // Appended after the two built-in tiles in the city_under pool.
        loadedUnderTiles.add(name);
    }

    public static void deleteUnderTileFromCity(String name){
        // Removes only the first occurrence and does nothing when the name is absent.
        loadedUnderTiles.remove(name);
    }

    public static void replaceUnderTileFromCity(String _old, String _new){
        // The new id is appended at the end; nothing changes when the old id is absent.
        if (loadedUnderTiles.contains(_old)) {
            loadedUnderTiles.remove(_old);
            loadedUnderTiles.add(_new);
        }
    }

    public static void addCarToCity(String name){
        // Added cars are subject to the same disabled filter and replacements as the defaults.
        loadedCars.add(name);
    }

    public static void deleteCarFromCity(String name){
        // Disables the name instead of removing it from loadedCars. Because disabledStructures is
        // shared, the same id is also dropped from the small-house and under-tile pools.
        disabledStructures.add(name);
    }

    public static void replaceCarFromCity(String _old, String _new){
        // The new id is appended at the end; nothing changes when the old id is absent.
        if (loadedCars.contains(_old)) {
            loadedCars.remove(_old);
            loadedCars.add(_new);
        }
    }

    public static void replaceStructure(String oldName, String newName) {
        // Takes effect for every pool built after the call.
        replacedStructures.put(oldName, newName);
    }

    public static void disableStructure(String name){
        // Adding a name twice makes no difference, since callers only test contains.
        disabledStructures.add(name);
    }

    // other

    public boolean doOldPluginsDataExist() {
        // Resolves to <game dir>/torsarel_plugins/the_lost_city.
        String fullpath = FMLPaths.GAMEDIR.get().toString() + File.separator + "torsarel_plugins" + File.separator + "the_lost_city";
        File directory = new File(fullpath);
        // listFiles returns null when the path is missing or is not a directory, so an existing
        // but empty folder still counts as present.
        File[] files = directory.listFiles();

        if (debugMode) {
            assert files != null;
            LOGGER.info("[The Lost City] loading old plugins from folder: " + fullpath + " directory exist: " + (files != null));
        }
        return files != null;
    }

    public static List<String> loadDataFromFiles(String directoryPath) {
        List<String> loadedData = new ArrayList<>();
        File directory = new File(directoryPath);
        // Only names ending in .json are read; a missing directory gives null here and so an empty
        // result. File order is whatever listFiles returns, which the method does not define.
        File[] files = directory.listFiles((dir, name) -> name.endsWith(".json"));

        if (files != null) {
            for (File file : files) {
                try (FileReader reader = new FileReader(file)) {
                    // Each file must hold a JSON object with a string structure_name, and only
                    // that value is kept. An IOException is printed and the file skipped, while
                    // parse errors or a missing key are not caught and propagate to the caller.
                    JsonObject jsonObject = JsonParser.parseReader(reader).getAsJsonObject();

                    String structureName = jsonObject.get("structure_name").getAsString();
                    loadedData.add(structureName);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return loadedData;
    }
}

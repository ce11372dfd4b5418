/*
 * Boots the mod and builds the world-generation JSON text that its structures are registered from.
 * The constructor attaches registries and items to the mod event bus and registers a config
 * screen. It then fills one description table per language, logs whether torsarel_api is loaded,
 * writes example profiles and finally calls Config.createConfig. The static builders produce
 * structure, structure-set and template-pool JSON, swapping names through
 * Config.replacedStructures and reading numbers through API.getValue. The remaining static methods
 * are thin entry points that edit city part lists held by API or Config.
 */
package org.torsarel.the_lost_city;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.logging.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;

import org.torsarel.torsarel_api.LoaderCompat;
import org.torsarel.the_lost_city.client.gui.screens.ConfigScreen;
import org.torsarel.the_lost_city.init.ModItems;
import org.torsarel.the_lost_city.profiles.ProfilesManager;
import org.torsarel.the_lost_city.structures.PlacementRegistration;
import org.slf4j.Logger;

/**
 * Forge builds this class once while loading the mod with this id, which must stay equal to MODID.
 */
@Mod("the_lost_city")
@SuppressWarnings("unchecked")
public class The_lost_city
{
    /**
     * One Gson with default settings serves every template-pool builder, so their output is
     * compact JSON with no indentation.
     */
    private static final Gson GSON = new Gson();
    public static final Logger LOGGER = LogUtils.getLogger();
    public static final String MODID = "the_lost_city";
    /**
     * Gates the info logs in the JSON builders; with the default of true, every built structure
     * and structure set is logged in full.
     */
    public static boolean debugMode = true;
    public static boolean experimentalMode = true;
    /**
     * Locale code that getText uses as the key into translations; a code with no table falls back
     * to English.
     */
    public static String language = "en_us";
    /**
     * Stays false until the constructor sets it to true near its end.
     */
    public static boolean useNewStructuresTypeAllowed = false;
    /**
     * Boxed flag that only setDisableDefaultCityBuildings changes, and only ever to true.
     */
    public static Boolean disableDefaultCityBuildings = false;

    /**
     * Maps a locale code to its description table; it stays empty until the constructor runs, so
     * getText called earlier returns its key unchanged.
     */
    public static final Map<String, Map<String, String>> translations = new HashMap<>();
    
    public static final Map<String, String> enTranslations = new HashMap<>();
    public static final Map<String, String> ruTranslations = new HashMap<>();
    public static final Map<String, String> deTranslations = new HashMap<>();
    public static final Map<String, String> frTranslations = new HashMap<>();
    public static final Map<String, String> esTranslations = new HashMap<>();

    public static final String EMPTY_CITY_CARS_JSON = "{\n" +
        "  \"name\": \"the_lost_city:city_cars\",\n" +
        "  \"fallback\": \"minecraft:empty\",\n" +
        "  \"elements\": []\n" +
    "}";
    public static final String EMPTY_UNDER_PARTS_JSON = "{\n" +
        "  \"name\": \"the_lost_city:city_under\",\n" +
        "  \"fallback\": \"minecraft:empty\",\n" +
        "  \"elements\": []\n" +
    "}";
    /**
     * The %s must be filled through String.format with a pool path, giving a pool with no elements
     * under the mod's namespace.
     */
    public static final String EMPTY_TEMPLATE_POOL_JSON = "{\n" +
            "  \"name\": \"the_lost_city:%s\",\n" +
            "  \"fallback\": \"minecraft:empty\",\n" +
            "  \"elements\": []\n" +
    "}";
    public static final String EMPTY_ROADS_JSON = "{\n" +
            "  \"name\": \"the_lost_city:city_roads\",\n" +
            "  \"fallback\": \"minecraft:empty\",\n" +
            "  \"elements\": []\n" +
    "}";
    /**
     * Also formatted with a pool path; unlike the other empty pools it holds one weight-1 rigid
     * element pointing at spawner_empty, so drawing from this pool always yields that piece.
     */
    public static final String EMPTY_SPAWNER_JSON = "{\n" +
            "  \"name\": \"the_lost_city:%s\",\n" +
            "  \"fallback\": \"minecraft:empty\",\n" +
            "  \"elements\": [\n" +
            "      {\n" +
            "        \"weight\": 1,\n" +
            "        \"element\": {\n" +
            "          \"element_type\": \"minecraft:single_pool_element\",\n" +
            "          \"location\": \"the_lost_city:spawner_empty\",\n" +
            "          \"projection\": \"rigid\",\n" +
            "          \"processors\": {\n" +
            "            \"processors\": []\n" +
            "          }\n" +
            "        }\n" +
            "     }\n" +
            "  ]\n" +
    "}";

    /**
     * A fixed jigsaw structure starting from the villages_city pool, with depth 7, a range of 116
     * and an empty biome list.
     */
    public static final String EMPTY_VILLAGERS_CITY_JSON = "{\n" +
            "  \"type\": \"minecraft:jigsaw\",\n" +
            "  \"start_pool\": \"the_lost_city:villages_city\",\n" +
            "  \"size\": 7,\n" +
            "  \"max_distance_from_center\": 116,\n" +
            "  \"spawn_overrides\": {},\n" +
            "  \"step\": \"surface_structures\",\n" +
            "  \"terrain_adaptation\": \"beard_thin\",\n" +
            "  \"start_height\": {\n" +
            "    \"absolute\": 0\n" +
            "  },\n" +
            "  \"project_start_to_heightmap\": \"OCEAN_FLOOR\",\n" +
            "  \"biomes\": [],\n" +
            "  \"use_expansion_hack\": false\n" +
    "}";

    /**
     * Text block form of an empty city structure: depth 1, range 10, beard_box adaptation and no
     * biomes.
     */
    public static final String EMPTY_CITY_JSON = """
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

    public The_lost_city() throws RuntimeException
    {
        // The mod bus comes from LoaderCompat; everything registered below is attached to this
        // bus.
        IEventBus bus = LoaderCompat.getModEventBus();


        // Deferred registers must be attached to the mod bus during construction, before registry
        // events fire, or their entries are never created.
        PlacementRegistration.DEFERRED_REGISTRY_STRUCTURE_PLACEMENT_TYPE.register(bus);
        ModItems.register(bus);
        MinecraftForge.EVENT_BUS.register(this);
        // Lets the mod list's config button open ConfigScreen, passing the screen it was opened
        // from as the parent.
        ModLoadingContext.get().registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory((minecraft, parent) -> new ConfigScreen(parent)));

        // Every language table uses the same keys, description1 through description7; a key
        // missing from a chosen table makes getText return the raw key, not the English text.
        enTranslations.put("description1", "Should cars spawn?");
        enTranslations.put("description2", "Average distance between two neighboring generation attempts.");
        enTranslations.put("description3", "Minimum distance between two neighboring attempts.");
        enTranslations.put("description4", "Defines the list of biomes where cities can spawn.");
        enTranslations.put("description5", "It is the jigsaw depth limit and it has a maximum of 30.");
        enTranslations.put("description6", "Defines the maximum distance of any piece from the structure start.");
        enTranslations.put("description7", "Disables the generation of monster spawners in the city structure.");

        // Russian translations
        ruTranslations.put("description1", "Будут ли в городах машины");
        ruTranslations.put("description2", "Среднее расстояние между двумя соседними попытками генерации.");
        ruTranslations.put("description3", "Минимальное расстояние между двумя соседними попытками.");
        ruTranslations.put("description4", "Биомы в которых будут появляться города.");
        ruTranslations.put("description5", "Это ограничение глубины jigsaw-структур с максимумом 30 элементов.");
        ruTranslations.put("description6", "Определяет максимальное расстояние любого элемента от начальной точки структуры.");
        ruTranslations.put("description7", "Отключает генерацию спаунеров монстров в структуре города.");

        // German translations
        deTranslations.put("description1", "Sollen Autos erscheinen?");
        deTranslations.put("description2", "Durchschnittliche Entfernung zwischen zwei aufeinander folgenden Generierungsversuchen.");
        deTranslations.put("description3", "Mindestabstand zwischen zwei aufeinander folgenden Versuchen.");
        deTranslations.put("description4", "Legt die Biome fest, in denen Städte erscheinen können.");
        deTranslations.put("description5", "Es ist das Jigsaw-Tiefenlimit mit einem Maximum von 30.");
        deTranslations.put("description6", "Definiert die maximale Entfernung eines Teils vom Strukturanfang.");
        deTranslations.put("description7", "Deaktiviert das Erzeugen von Monstergeneratoren in der Stadtstruktur.");

        // Spanish translations
        esTranslations.put("description1", "¿Deberían aparecer coches?");
        esTranslations.put("description2", "Distancia promedio entre dos intentos de generación vecinos.");
        esTranslations.put("description3", "Distancia mínima entre dos intentos vecinos.");
        esTranslations.put("description4", "Define la lista de biomas donde pueden generarse ciudades.");
        esTranslations.put("description5", "Es el límite de profundidad del rompecabezas (jigsaw) y tiene un máximo de 30.");
        esTranslations.put("description6", "Define la distancia máxima de cualquier pieza desde el inicio de la estructura.");
        esTranslations.put("description7", "Desactiva la generación de generadores de monstruos en la estructura de la ciudad.");

        // French translations
        frTranslations.put("description1", "Les voitures doivent-elles apparaître ?");
        frTranslations.put("description2", "Distance moyenne entre deux tentatives de génération voisines.");
        frTranslations.put("description3", "Distance minimale entre deux tentatives voisines.");
        frTranslations.put("description4", "Définit la liste des biomes où les villes peuvent apparaître.");
        frTranslations.put("description5", "C'est la limite de profondeur des structures jigsaw, avec un maximum de 30.");
        frTranslations.put("description6", "Définit la distance maximale de n'importe quelle pièce par rapport au début de la structure.");
        frTranslations.put("description7", "Désactive la génération des cages de monstres dans la structure de la ville.");

        // Register all translations by language code
        translations.put("en_us", enTranslations);
        translations.put("ru_ru", ruTranslations);
        translations.put("de_de", deTranslations);
        translations.put("es_es", esTranslations);
        translations.put("fr_fr", frTranslations);
        // A missing torsarel_api is only logged. Construction still continues.
        if (ModList.get().isLoaded("torsarel_api")) {
            LOGGER.info("[The Lost City] mod torsarel_api is found. access to API...");
        } else {
            LOGGER.error("[The Lost City] mod torsarel_api is not loaded.");
        }
        // Set unconditionally, whether or not torsarel_api was found above.
        useNewStructuresTypeAllowed = true;
        ProfilesManager.instance.createExampleGenerationsProfile();
        ProfilesManager.instance.createExampleBuildingsProfile();
        
        // Runs last, after the translation tables are filled and both example profiles have been
        // written.
        Config.createConfig();
    }

    /**
     * Returns a structure JSON of type torsarel_structures_extra with only_flat_terrain set; all
     * arguments are inserted as raw text without escaping, so names must already be valid inside
     * JSON strings.
     */
    public static String createStructureJson(String nameLocation, List<String> biomes, int size, int maxDistance, String step, String terrainAdaptation, String startHeight, String project) {
        // Joins biomes into quoted, comma-separated entries: for ["a", "b"] the text is "a", "b",
        // and an empty list leaves the biomes array empty.
        StringBuilder biomesJson = new StringBuilder();

        for (int i = 0; i < biomes.size(); i++) {
            biomesJson.append("\"").append(biomes.get(i)).append("\"");
            if (i < biomes.size() - 1) {
                biomesJson.append(", ");
            }
        }
        // startHeight is pasted inside the start_height braces, so callers pass the object body,
        // for example "absolute": 0; start_pool becomes the_lost_city:nameLocation.
        String data = """
            {
              "type": "torsarel_api:torsarel_structures_extra",
              "start_pool": "%s:%s",
              "size": %s,
              "only_flat_terrain" : true,
              "max_distance_from_center": %s,
              "spawn_overrides": {},
              "step": "%s",
              "terrain_adaptation": "%s",
              "start_height": {
                %s
              },
              "project_start_to_heightmap": "%s",
              "biomes": [
            """.formatted(The_lost_city.MODID,nameLocation, size, maxDistance, step, terrainAdaptation, startHeight, project) + biomesJson + """
              ],
              "use_expansion_hack": false
            }
            """;
        if (The_lost_city.debugMode)
            LOGGER.info("[The Lost City] createStructure for {} returns: {}", The_lost_city.MODID, data);
        return data;
    }

    /**
     * Builds a random_spread structure set with a single weight-1 structure; spacing and
     * separation are read from torsarel_api under configName plus a suffix, so configName "city"
     * reads the_lost_city:citySpacing and the_lost_city:citySeparation.
     */
    public static String createStructureSetJson(String nameLocation, String configName, int salt) {
        // The fetched values are inserted with %s, so they appear as their toString text, and a
        // null result prints the word null in the JSON.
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
        """.formatted(The_lost_city.MODID,nameLocation, getValueMethod(String.format("%sSpacing",configName)),getValueMethod(String.format("%sSeparation",configName)) ,salt);
        if (The_lost_city.debugMode)
            LOGGER.info("[The Lost City] createStructureSet for {} returns: {} [config: {} ]", The_lost_city.MODID, data, String.format("%sSeparation",configName));
        return data;
    }

    /**
     * Builds a pool with exactly one element, taking its projection from
     * Config.currentGenerationProfile.city_projection, so a current profile must be set before
     * this is called.
     */
    public static String createTemplatePoolJson(String name, String structureName) {
        JsonObject root = new JsonObject();

        root.addProperty("name", String.format("%s:%s", The_lost_city.MODID, name));
        root.addProperty("fallback", "minecraft:empty");

        JsonArray elements = new JsonArray();

        if (The_lost_city.debugMode)
            LOGGER.info("[The Lost City] createTemplatePoolJson: structure: {} replaced?: {}", structureName, Config.replacedStructures.containsKey(structureName));
        // A replacement registered through replaceStructure wins over the requested name; the
        // lookup happens once per call, so only pools built after the replacement see it.
        if (Config.replacedStructures.containsKey(structureName)) {
            JsonObject element = org.torsarel.torsarel_api.API.createElement(Config.replacedStructures.get(structureName), Config.currentGenerationProfile.city_projection);
            if (The_lost_city.debugMode)
                LOGGER.info("[The Lost City]torsarel_api_main.createElement: structure: {} replaced: {}", structureName, Config.replacedStructures.get(structureName));
            elements.add(element);
        } else {
            JsonObject element = org.torsarel.torsarel_api.API.createElement(structureName, Config.currentGenerationProfile.city_projection);
            elements.add(element);
        }

        root.add("elements", elements);

        return GSON.toJson(root);
    }

    /**
     * Same as the three-argument form with rigid projection.
     */
    public static String createTemplatesPoolJson(String name, List<String> structureNames) {
        return createTemplatesPoolJson(name, structureNames, "rigid");
    }

    public static String createTemplatesPoolJson(String name, List<String> structureNames, String projection) {
        // An empty list returns early with a pool whose elements array is empty, and
        // API.createElement is never called.
        if (structureNames.isEmpty()) {
            return String.format("{\n" +
                    "  \"name\": \"%s:%s\",\n" +
                    "  \"fallback\": \"minecraft:empty\",\n" +
                    "  \"elements\": []\n" +
                    "}", The_lost_city.MODID, name);
        }
        JsonObject root = new JsonObject();

        root.addProperty("name", String.format("%s:%s", The_lost_city.MODID, name));
        root.addProperty("fallback", "minecraft:empty");

        JsonArray elements = new JsonArray();

        // Each name is swapped at most once: if A is replaced by B and B by C, the pool gets B.
        // Duplicate names give duplicate elements, which raises their weight in the pool.
        for (String structureName: structureNames) {
            if (Config.replacedStructures.containsKey(structureName)) {
                structureName = Config.replacedStructures.get(structureName);
            }

            JsonObject element = org.torsarel.torsarel_api.API.createElement(structureName, projection);
            elements.add(element);
        }

        root.add("elements", elements);

        return GSON.toJson(root);
    }

    /**
     * Like createTemplatesPoolJson, but elements come from the one-argument createElement, and
     * terrain_matching decides the projection afterwards.
     */
    public static String createTemplatesPoolJsonExtended(String name, List<String> structureNames, boolean terrain_matching) {
        if (structureNames.isEmpty()) {
            return String.format("{\n" +
                    "  \"name\": \"%s:%s\",\n" +
                    "  \"fallback\": \"minecraft:empty\",\n" +
                    "  \"elements\": []\n" +
                    "}", The_lost_city.MODID, name);
        }
        JsonObject root = new JsonObject();

        root.addProperty("name", String.format("%s:%s", The_lost_city.MODID, name));
        root.addProperty("fallback", "minecraft:empty");

        JsonArray elements = new JsonArray();
        JsonObject element;
        for (String structureName: structureNames) {
            if (Config.replacedStructures.containsKey(structureName)) {
                structureName = Config.replacedStructures.get(structureName);
            }

            element = org.torsarel.torsarel_api.API.createElement(structureName);
            if (terrain_matching) {
                // Expects each element returned by createElement to hold a nested "element"
                // object; without it getAsJsonObject returns null and addProperty throws a
                // NullPointerException.
                element.getAsJsonObject("element").addProperty("projection", "terrain_matching");
            }
            elements.add(element);
        }

        root.add("elements", elements);

        return GSON.toJson(root);
    }

    /**
     * Reads a setting in this mod's namespace; for example, varName citySpacing is looked up as
     * the_lost_city:citySpacing.
     */
    public static Object getValueMethod(String varName) {
        return getValueMethod(varName, MODID);
    }

    public static Object getValueMethod(String varName, String modID) {
        return org.torsarel.torsarel_api.API.getValue(modID + ":" + varName);
    }

    /**
     * Resolves a description key for the current language; an unknown language uses the English
     * table, and an unknown key comes back unchanged.
     */
    public static String getText(String key) {
        Map<String, String> selectedTranslations = translations.getOrDefault(language, enTranslations); // Get translations or use English as the default

        return selectedTranslations.getOrDefault(key, key);
    }

    /**
     * Deprecated entry point that only forwards to API.addHouseToCity; the car and other house
     * methods below forward to API in the same way.
     */
    @Deprecated
    public static void addHouseToCity(String name) {
        API.addHouseToCity(name);
    }

    @Deprecated
    public static void deleteHouseFromCity(String name) {
        API.deleteHouseFromCity(name);
    }

    @Deprecated
    public static void replaceHouseFromCity(String _old, String _new) {
        API.replaceHouseFromCity(_old, _new);
    }

    /**
     * Forwards to API.addBaseToCity; deleteBaseFromCity and replaceBaseFromCity forward to the
     * matching API methods in the same way.
     */
    public static void addBaseToCity(String name) {
        API.addBaseToCity(name);
    }

    public static void deleteBaseFromCity(String name) {
        API.deleteBaseFromCity(name);
    }


    public static void replaceBaseFromCity(String _old, String _new) {
        API.replaceBaseFromCity(_old, _new);
    }

    /**
     * Adds to Config.plugins_under_parts, while the delete and replace methods below edit
     * Config.under_parts.
     */
    public static void addUnderTileToCity(String name) {
        Config.plugins_under_parts.add(name);
    }

    public static void deleteUnderTileFromCity(String name) {
        Config.under_parts.remove(name);
    }

    /**
     * Does nothing when _old is absent; otherwise it removes _old and appends _new, so _new goes
     * to the end of the collection instead of taking _old's position.
     */
    public static void replaceUnderTileFromCity(String _old, String _new) {
        if (Config.under_parts.contains(_old)) {
            Config.under_parts.remove(_old);
            Config.under_parts.add(_new);
        }
    }
    /**
     * Road edits, including removing every road, are handled entirely by API.
     */
    public static void addRoadToCity(String name) {
        API.addRoadToCity(name);
    }

    public static void removeRoadFromCity(String name) {
        API.removeRoadFromCity(name);
    }

    public static void removeAllRoadsFromCity() {
        API.removeAllRoadsFromCity();
    }

    @Deprecated
    public static void addCarToCity(String name) {
        API.addCarToCity(name);
    }

    @Deprecated
    public static void deleteCarFromCity(String name) {
        API.deleteCarFromCity(name);
    }

    @Deprecated
    public static void replaceCarFromCity(String _old, String _new) {
        API.replaceCarFromCity(_old, _new);
    }

    /**
     * A later call with the same oldName overwrites the earlier mapping; the pool builders above
     * read this map when they run.
     */
    public static void replaceStructure(String oldName, String newName) {
        Config.replacedStructures.put(oldName, newName);
    }

    /**
     * Records the name in Config.disabledStructures; none of the builders in this class read that
     * collection.
     */
    public static void disableStructure(String name) {
        Config.disabledStructures.add(name);
    }

    /**
     * There is no matching way to turn the flag back off; once set, it stays true.
     */
    public static void setDisableDefaultCityBuildings() {
        disableDefaultCityBuildings = true;
    }

}

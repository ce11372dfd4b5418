// Replacement of the API library the mod imports (the maker's, which can't be had), written from
// the mod's calls.
package org.torsarel.torsarel_api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.FMLPaths;

import org.torsarel.torsarel_api.data.ConfigParam;

public class API {
    /**
     * Keyed "<modid>:<key>".
     */
    private static final Map<String, ForgeConfigSpec.ConfigValue<?>> CONFIG_VALUES = new HashMap<>();

    /**
     * Registers a Forge config, file fileName.toml, with one value per param.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void createConfig(String modid, String fileName, Map<String, ConfigParam> params) {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        params.forEach((key, param) -> {
            builder.comment(param.description());
            CONFIG_VALUES.put(modid + ":" + key, param.min() == null || param.max() == null
                    ? builder.define(key, param.defaultValue())
                    : builder.defineInRange(key, (Comparable) param.defaultValue(), (Comparable) param.min(), (Comparable) param.max(), (Class) param.type()));
        });
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, builder.build(), fileName + ".toml");
    }

    /**
     * The current value, or null for an unknown key.
     */
    public static Object getValue(String key) {
        ForgeConfigSpec.ConfigValue<?> value = CONFIG_VALUES.get(key);
        return value == null ? null : value.get();
    }

    public static ForgeConfigSpec.ConfigValue<?> getConfigValue(String key) {
        return CONFIG_VALUES.get(key);
    }

    /**
     * The pack that this start has written to; it was emptied before the first file.
     */
    private static Path startedPack;

    /**
     * Puts a file into the generated data pack, <game dir>/generated_pack, at
     * data/<modid>/<path>/<file>; a later call for the same file replaces it. The first call of a
     * start empties the pack, so that it holds no file that an earlier start wrote.
     */
    public static void registerResourcePackData(String modid, String path, String file, String content) {
        Path pack = FMLPaths.GAMEDIR.get().resolve("generated_pack");
        Path target = pack.resolve("data").resolve(modid).resolve(path).resolve(file);
        try {
            if (!pack.equals(startedPack) && Files.exists(pack)) {
                try (Stream<Path> files = Files.walk(pack)) {
                    for (Path old : files.sorted(Comparator.reverseOrder()).toList()) {
                        Files.delete(old);
                    }
                }
            }
            startedPack = pack;
            Files.createDirectories(target.getParent());
            Files.writeString(pack.resolve("pack.mcmeta"), "{\"pack\": {\"pack_format\": 15, \"description\": \"generated data\"}}");
            Files.writeString(target, content);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * A template pool element of weight 100 placing the structure at location.
     */
    public static JsonObject createElement(String location, String projection) {
        JsonObject details = new JsonObject();
        details.addProperty("element_type", "minecraft:single_pool_element");
        details.addProperty("location", location);
        details.addProperty("projection", projection);
        JsonObject processors = new JsonObject();
        processors.add("processors", new JsonArray());
        details.add("processors", processors);

        JsonObject element = new JsonObject();
        element.addProperty("weight", 100);
        element.add("element", details);
        return element;
    }

    public static JsonObject createElement(String location) {
        return createElement(location, "rigid");
    }

    /**
     * A random_spread structure set for the structure <modid>:<name>.
     */
    public static String createStructureSetJson(String name, int spacing, int separation, int salt, String modid) {
        return """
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
        """.formatted(modid, name, spacing, separation, salt);
    }

    /**
     * The names of the .json files in a folder, sorted; empty for a missing folder.
     */
    public static List<String> loadFiles(String folder) {
        File[] files = new File(folder).listFiles((dir, name) -> name.endsWith(".json"));
        return files == null ? new ArrayList<>() : new ArrayList<>(Arrays.stream(files).map(File::getName).sorted().toList());
    }

    public static String readFileAsString(String path) throws IOException {
        return Files.readString(Path.of(path));
    }
}

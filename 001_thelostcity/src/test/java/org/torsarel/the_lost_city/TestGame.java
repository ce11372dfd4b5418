package org.torsarel.the_lost_city;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.StreamSupport;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoader;

/**
 * Starts the mod in the loader stand-in on a new game directory, and reads and changes its files.
 */
public final class TestGame {
    public static Path dir;

    /**
     * The files (path in the game directory to content) are written before the start.
     */
    public static void start(Map<String, String> files) throws Exception {
        dir = Files.createTempDirectory("game");
        for (Map.Entry<String, String> file : files.entrySet()) {
            write(file.getKey(), file.getValue());
        }
        ModLoader.start(dir);
    }

    public static void write(String path, String content) throws IOException {
        Files.createDirectories(dir.resolve(path).getParent());
        Files.writeString(dir.resolve(path), content);
    }

    public static String read(String path) throws IOException {
        return Files.readString(dir.resolve(path));
    }

    /**
     * A worldgen file of the generated pack, such as "structure/city".
     */
    public static JsonObject pack(String file) throws IOException {
        return JsonParser.parseString(read("generated_pack/data/the_lost_city/worldgen/" + file + ".json")).getAsJsonObject();
    }

    public static boolean inPack(String file) {
        return Files.exists(dir.resolve("generated_pack/data/the_lost_city/worldgen/" + file + ".json"));
    }

    /**
     * The locations in a template pool, in order.
     */
    public static List<String> pool(String name) throws IOException {
        return StreamSupport.stream(pack("template_pool/" + name).getAsJsonArray("elements").spliterator(), false)
                .map(element -> element.getAsJsonObject().getAsJsonObject("element").get("location").getAsString()).toList();
    }

    /**
     * Sets a value of TheLostCity.toml and saves it, which reloads the config.
     */
    @SuppressWarnings("unchecked")
    public static void setConfig(String key, Object value) {
        ForgeConfigSpec.ConfigValue<Object> configValue = (ForgeConfigSpec.ConfigValue<Object>) org.torsarel.torsarel_api.API.getConfigValue("the_lost_city:" + key);
        configValue.set(value);
        configValue.save();
    }

    /**
     * Writes a copy of the example generation profile under a new name, with changes.
     */
    public static void generationProfile(String name, Consumer<JsonObject> change) throws IOException {
        JsonObject profile = JsonParser.parseString(read("config/city_profiles/generation_profiles/example_profile.json")).getAsJsonObject();
        profile.addProperty("name", name);
        change.accept(profile);
        write("config/city_profiles/generation_profiles/" + name + ".json", profile.toString());
    }

    public static JsonElement json(String text) {
        return JsonParser.parseString(text);
    }
}

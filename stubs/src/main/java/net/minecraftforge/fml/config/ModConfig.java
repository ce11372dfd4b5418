// Stand-in of Forge (the host, not rebuilt): a mod's config file, <game dir>/config/<file>, in
// plain "key = value" lines.
package net.minecraftforge.fml.config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.loading.FMLPaths;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }

    private final ForgeConfigSpec spec;
    private final String modId;
    private final String fileName;
    private final IEventBus modBus;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId, String fileName, IEventBus modBus) {
        this.spec = spec;
        this.modId = modId;
        this.fileName = fileName;
        this.modBus = modBus;
        spec.setConfig(this);
    }

    public String getModId() {
        return modId;
    }

    /**
     * Every type, server included, lives under config here; Forge keeps server configs in each
     * world's serverconfig folder and loads them when that world's server starts.
     */
    private Path getFullPath() {
        return FMLPaths.GAMEDIR.get().resolve("config").resolve(fileName);
    }

    /**
     * Reads the file (the defaults are written when it is missing) and fires the Loading event.
     */
    public void load() {
        try {
            if (Files.exists(getFullPath())) {
                for (String line : Files.readAllLines(getFullPath())) {
                    int equals = line.indexOf('=');
                    if (equals > 0 && !line.trim().startsWith("#")) {
                        ForgeConfigSpec.ConfigValue<?> value = spec.getValues().get(line.substring(0, equals).trim());
                        if (value != null) {
                            value.setFromText(line.substring(equals + 1).trim());
                        }
                    }
                }
            }
            // Rewritten on every load; Forge writes the file back only when values needed
            // correcting.
            write();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        modBus.post(new ModConfigEvent.Loading(this));
    }

    /**
     * Writes the file and fires the Reloading event, as Forge's config watcher does.
     */
    public void save() {
        try {
            write();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        modBus.post(new ModConfigEvent.Reloading(this));
    }

    private void write() throws IOException {
        List<String> lines = new ArrayList<>();
        for (ForgeConfigSpec.ConfigValue<?> value : spec.getValues().values()) {
            if (!value.getComment().isEmpty()) {
                lines.add("# " + value.getComment());
            }
            lines.add(value.getPath() + " = " + value.toText());
        }
        Files.createDirectories(getFullPath().getParent());
        Files.write(getFullPath(), lines);
    }
}

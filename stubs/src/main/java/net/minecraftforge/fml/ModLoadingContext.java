// Stand-in of Forge (the host, not rebuilt): the mod being constructed, the mods' event buses,
// their configs and extension points.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    /**
     * One context for the whole process, unlike Forge's per-thread context.
     */
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    final Map<String, IEventBus> modBuses = new LinkedHashMap<>();
    final List<ModConfig> configs = new ArrayList<>();
    private final Map<String, Map<Class<?>, Supplier<?>>> extensionPoints = new HashMap<>();
    private String activeModId;

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    void setActive(String modId) {
        activeModId = modId;
        modBuses.putIfAbsent(modId, new EventBus());
    }

    public IEventBus getModEventBus() {
        return modBuses.get(activeModId);
    }

    public <T> void registerExtensionPoint(Class<T> point, Supplier<T> extension) {
        extensionPoints.computeIfAbsent(activeModId, id -> new HashMap<>()).put(point, extension);
    }

    public <T> Optional<T> getExtensionPoint(String modId, Class<T> point) {
        return Optional.ofNullable(extensionPoints.getOrDefault(modId, Map.of()).get(point)).map(extension -> point.cast(extension.get()));
    }

    /**
     * The file name must be given; Forge also offers an overload that names the file
     * <modid>-<type>.toml.
     */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        configs.add(new ModConfig(type, spec, activeModId, fileName, getModEventBus()));
    }
}

// Stand-in of Forge's mod loader (the host, not rebuilt): finds the mods on the class path by
// their META-INF/mods.toml, constructs each @Mod class, registers the @Mod.EventBusSubscriber
// classes beside it, fires the registry event, loads the registered configs, fires load complete.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    /**
     * The game directory is the first argument, or run/ under the working directory.
     */
    public static void main(String[] args) throws Exception {
        start(Path.of(args.length > 0 ? args[0] : "run"));
    }

    public static void start(Path gameDir) throws Exception {
        FMLPaths.loadAbsolutePaths(gameDir);
        ModLoadingContext context = ModLoadingContext.get();
        List<List<Class<?>>> rootClasses = new ArrayList<>();
        for (URL modsToml : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/mods.toml"))) {
            ModList.get().mods.addAll(modIds(modsToml));
            rootClasses.add(classesBeside(modsToml));
        }
        for (List<Class<?>> classes : rootClasses) {
            for (Class<?> modClass : classes) {
                Mod mod = modClass.getAnnotation(Mod.class);
                if (mod == null) {
                    continue;
                }
                context.setActive(mod.value());
                try {
                    modClass.getConstructor(FMLJavaModLoadingContext.class).newInstance(FMLJavaModLoadingContext.get());
                } catch (NoSuchMethodException e) {
                    modClass.getConstructor().newInstance();
                }
                // Subscribers in this root are registered after each @Mod class, matched by no mod
                // id or side, unlike Forge.
                for (Class<?> subscriber : classes) {
                    Mod.EventBusSubscriber annotation = subscriber.getAnnotation(Mod.EventBusSubscriber.class);
                    if (annotation != null) {
                        (annotation.bus() == Mod.EventBusSubscriber.Bus.MOD ? context.getModEventBus() : MinecraftForge.EVENT_BUS).register(subscriber);
                    }
                }
            }
        }
        // Only this and load complete are posted, once per bus; Forge posts a registry event for
        // each registry, with setup events between them.
        context.modBuses.values().forEach(bus -> bus.post(new RegisterEvent()));
        List.copyOf(context.configs).forEach(ModConfig::load);
        context.modBuses.values().forEach(bus -> bus.post(new FMLLoadCompleteEvent()));
    }

    private static List<String> modIds(URL modsToml) throws IOException {
        List<String> ids = new ArrayList<>();
        String section = "";
        try (InputStream in = modsToml.openStream()) {
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).lines().map(String::trim).toList()) {
                if (line.startsWith("[")) {
                    section = line;
                } else if (section.equals("[[mods]]") && line.startsWith("modId")) {
                    // Forge reads this file as TOML; here the id is the text between the line's
                    // first and last double quote.
                    ids.add(line.substring(line.indexOf('"') + 1, line.lastIndexOf('"')));
                }
            }
        }
        return ids;
    }

    /**
     * The classes of the folder or jar that holds this mods.toml.
     */
    private static List<Class<?>> classesBeside(URL modsToml) throws Exception {
        URI uri = modsToml.toURI();
        Path root = uri.getScheme().equals("jar")
                ? FileSystems.newFileSystem(Path.of(URI.create(uri.toString().substring(4, uri.toString().indexOf("!/")))), Map.of()).getPath("/")
                : Path.of(uri).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).sorted().toList()) {
                String name = root.relativize(file).toString().replace(".class", "").replace('/', '.').replace('\\', '.');
                if (!name.endsWith("module-info") && !name.endsWith("package-info")) {
                    classes.add(Class.forName(name, false, ModLoader.class.getClassLoader()));
                }
            }
        }
        return classes;
    }
}

// Stand-in of Forge (the host, not rebuilt): where the Mods list finds a mod's config screen.
package net.minecraftforge.client;

import java.util.Optional;
import java.util.function.BiFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.fml.ModLoadingContext;

public class ConfigScreenHandler {
    public record ConfigScreenFactory(BiFunction<Minecraft, Screen, Screen> screenFunction) {}

    public static Optional<BiFunction<Minecraft, Screen, Screen>> getScreenFactoryFor(String modId) {
        return ModLoadingContext.get().getExtensionPoint(modId, ConfigScreenFactory.class).map(ConfigScreenFactory::screenFunction);
    }
}

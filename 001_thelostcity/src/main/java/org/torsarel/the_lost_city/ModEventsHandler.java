/*
 * Hooks the mod into the mod event bus so that loading or reloading this mod's config rebuilds the
 * structure lists in Config. Reloads and the end of mod loading also call
 * ResourcePack.applyStructuresSettings, so the initial load only rebuilds the lists.
 */
package org.torsarel.the_lost_city;

import com.mojang.logging.LogUtils;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent;

import org.slf4j.Logger;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModEventsHandler {
    public static final Logger LOGGER = LogUtils.getLogger();

    @SubscribeEvent
    public static void onLoad(final ModConfigEvent.Loading event) {
        // Config events arrive for every mod's configs; the id check keeps other mods' events from
        // triggering a rebuild.
        if(event.getConfig().getModId().equals("the_lost_city")) {
            LOGGER.info("[The Lost City] ModConfigHandler: onLoad");
            Config.updateConfigValues();
        }
    }

    @SubscribeEvent
    public static void onReload(final ModConfigEvent.Reloading event){
        if(event.getConfig().getModId().equals("the_lost_city")) {
            LOGGER.info("[The Lost City] ModConfigHandler: onReload");
            Config.updateConfigValues();
            // Runs after the rebuild so that it sees the newly selected profile's lists.
            ResourcePack.applyStructuresSettings();
        }


    }

    @SubscribeEvent
    public static void onLoadComplete(final FMLLoadCompleteEvent event) {
        ResourcePack.applyStructuresSettings();
    }
}

/*
 * Quilt mod entrypoint exposing the mod id and a logger named with it; initialization does no
 * work.
 */
package org.torsarel.the_lost_city;

import org.quiltmc.loader.api.ModContainer;
import org.quiltmc.qsl.base.api.entrypoint.ModInitializer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TheLostCity implements ModInitializer {
    public static final String MODID = "the_lost_city";
    /**
     * Static, so any class can log under the mod id.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    public void onInitialize(ModContainer mod) {}
}

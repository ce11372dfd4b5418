/*
 * Calling registerBiomes hands TerraBlender one ModOverworldRegion, named the_lost_city:overworld
 * and built with the value 5, through Regions.register.
 */
package org.torsarel.the_lost_city.compat.terra_blender;

import org.torsarel.torsarel_api.LoaderCompat;

import terrablender.api.Regions;

public class TerraModRegistry {
    public static void registerBiomes() {
        Regions.register(new ModOverworldRegion(
                LoaderCompat.createResourceLocation("the_lost_city", "overworld"),
                5));
    }
}

/*
 * Fabric data-generation entrypoint whose hook receives the generator but adds no packs or
 * providers to it.
 */
package org.torsarel.the_lost_city.client;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

public class The_lost_cityDataGenerator implements DataGeneratorEntrypoint {
    @Override
    public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {


    }
}

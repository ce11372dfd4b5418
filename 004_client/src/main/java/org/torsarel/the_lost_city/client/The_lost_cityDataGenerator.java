/*
 * Fabric's data generation entry point, which creates a single pack for the mod's generated data.
 */
package org.torsarel.the_lost_city.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

/** (client-side) */
@Environment(EnvType.CLIENT)
public class The_lost_cityDataGenerator implements DataGeneratorEntrypoint {

	@Override
	public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
		// The returned pack is not kept, so no data providers are attached to it.
		fabricDataGenerator.createPack();
	}

}

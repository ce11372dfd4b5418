/*
 * Acts as the Fabric data-generation entrypoint, creating a single pack on the given generator
 * without adding any providers to it.
 */
package org.torsarel.the_lost_city.client;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

public class The_lost_cityDataGenerator implements DataGeneratorEntrypoint {

	public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
		fabricDataGenerator.createPack();
	}
}

/*
 * Fabric common-side mod entrypoint whose initialization hook performs no setup or registration.
 */
package org.torsarel.the_lost_city;

import net.fabricmc.api.ModInitializer;

public class The_lost_city implements ModInitializer {
	@Override
	public void onInitialize() {}
}

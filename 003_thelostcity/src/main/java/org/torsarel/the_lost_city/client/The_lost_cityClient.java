/*
 * Fabric client-side entrypoint whose initialization hook runs no client-only setup.
 */
package org.torsarel.the_lost_city.client;

import net.fabricmc.api.ClientModInitializer;

public class The_lost_cityClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {}
}

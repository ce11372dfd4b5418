package org.torsarel.the_lost_city.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** (client-side) Запускается при запуске ЛОКАЛЬНОГО клиента.
 * Надо помнить что реализует ClientModInitializer */
@Environment(EnvType.CLIENT) // сразу понятно где работает
public class The_lost_cityClient implements ClientModInitializer {

	/**
	 * Called once when the client starts; the body is empty, so no client-only setup runs here.
	 */
	@Override
	public void onInitializeClient() {
	}
}

/*
 * Sets up a deferred item registry under the the_lost_city namespace that holds one entry,
 * secret_paper, built by the SecretPaperItem constructor.
 */
package org.torsarel.the_lost_city.init;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.torsarel.the_lost_city.item.SecretPaperItem;

public class TheLostCityModItems {
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "the_lost_city");
	/**
	 * The RegistryObject resolves only after register has attached REGISTRY to the mod event bus
	 * and the registry event has fired.
	 */
	public static final RegistryObject<Item> SECRET_PAPER = REGISTRY.register("secret_paper", SecretPaperItem::new);

	public static void register(IEventBus bus) {
		REGISTRY.register(bus);
	}

}

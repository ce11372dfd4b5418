/*
 * Adds one trade offering a secret paper to villagers of one profession at trade level 3 when the
 * villager trades event is posted on the Forge bus.
 */
package org.torsarel.the_lost_city.init;

import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.BasicItemListing;
import net.minecraftforge.event.village.VillagerTradesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public class TheLostCityModTrades {

	@SubscribeEvent
	public static void registerTrades(VillagerTradesEvent event) {
		if (event.getType() == VillagerProfession.f_35588_) {
			// The listing asks 20 of one item as price, gives one secret paper, allows 3 uses,
			// grants 5 experience and has a 1.0 price multiplier.
			event.getTrades().get(3).add(
					new BasicItemListing(
							new ItemStack(Items.f_42616_, 20),
							new ItemStack(ModItems.SECRET_PAPER.getItem()),
							3,
							5,
							1.0F
					)
			);
		}
	}
}

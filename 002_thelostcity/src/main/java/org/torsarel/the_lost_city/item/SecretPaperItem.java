/*
 * Defines the secret paper: a rare item with a stack size of 1 and a brush animation that returns
 * 64 from m_8105_. When it is used, it calls the city locate procedure for the using player at
 * that player's coordinates.
 */
package org.torsarel.the_lost_city.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

import org.torsarel.the_lost_city.GetVillagerCityLocationProcedure;

public class SecretPaperItem extends Item {
	public SecretPaperItem() {
		super(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE));
	}

	@Override
	public UseAnim m_6164_(ItemStack stack) {
		return UseAnim.BRUSH;
	}

	@Override
	public int m_8105_(ItemStack stack) {
		return 64;
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level world, Player entity, InteractionHand hand) {
		InteractionResultHolder<ItemStack> superResult = super.m_7203_(world, entity, hand);
		entity.m_6672_(hand);

		// The procedure runs only when f_46443_ is false, and the result returned is the
		// superclass's, computed before m_6672_ is called.
		if (!world.f_46443_) {
			GetVillagerCityLocationProcedure.execute(world, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), entity);
		}

		return superResult;
	}
}

/*
 * Defines an item built with the value 1 and Rarity.RARE whose overrides report UseAnim.BRUSH and
 * the value 20. Unless the tag of the stack in the hand used marks it used, m_7203_ calls m_6672_
 * on the player. When world.f_46443_ is false it also calls API.getVillageCityLocation with the
 * player's coordinates and the player, then returns the parent result unchanged.
 */
package org.torsarel.the_lost_city.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

import org.torsarel.the_lost_city.API;

public class SecretPaperItem extends Item {

    public SecretPaperItem() {
        super(new Properties().m_41487_(1).m_41497_(Rarity.RARE));
    }
    public boolean used = false;

    @Override
    public UseAnim m_6164_(ItemStack itemstack) {
        return UseAnim.BRUSH;
    }

    @Override
    public int m_8105_(ItemStack itemstack) {
        return 20;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player entity, InteractionHand hand) {
        // Captured before m_6672_ or the lookup run, so the value returned at the end reflects
        // only the parent's handling of this use.
        InteractionResultHolder<ItemStack> result = super.m_7203_(world, entity, hand);
        ItemStack selected = entity.m_21120_(hand);
        // The stack checked is the one in the hand used. A stack with no tag counts as unused;
        // only a tag whose "used" flag is true skips both steps.
        CompoundTag tag = selected.m_41783_();
        if (tag != null) {
            if (!tag.m_128471_("used")) {
                entity.m_6672_(hand);
                // The lookup runs only when world.f_46443_ is false, while m_6672_ above runs
                // either way.
                if (!world.f_46443_) {
                    API.getVillageCityLocation(world, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), entity);
                }
            }
        } else {
            entity.m_6672_(hand);
            if (!world.f_46443_) {
                API.getVillageCityLocation(world, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), entity);
            }
        }
        return result;
    }
}

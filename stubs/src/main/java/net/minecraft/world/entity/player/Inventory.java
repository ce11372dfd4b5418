// Stand-in of Minecraft 1.20.1 (the host, not rebuilt).
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

/**
 * Has no armor slots and no owning player, unlike the real inventory.
 */
public class Inventory {
    public final List<ItemStack> f_35974_ = new ArrayList<>(Collections.nCopies(36, ItemStack.f_41583_));
    public final List<ItemStack> offhand = new ArrayList<>(Collections.nCopies(1, ItemStack.f_41583_));
    public int f_35977_;

    public ItemStack m_36056_() {
        return f_35974_.get(f_35977_);
    }
}

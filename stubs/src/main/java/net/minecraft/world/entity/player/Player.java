// Stand-in of Minecraft 1.20.1 (the host, not rebuilt).
package net.minecraft.world.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class Player extends Entity {
    private final Inventory inventory = new Inventory();
    private ItemStack useItem = ItemStack.f_41583_;

    /**
     * Built from coordinates alone; a real player needs a level, position, rotation and profile.
     */
    public Player(double x, double y, double z) {
        super(x, y, z);
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.m_36056_() : inventory.offhand.get(0);
    }

    public ItemStack m_21211_() {
        return useItem;
    }

    public void m_6672_(InteractionHand hand) {
        useItem = m_21120_(hand);
    }

    public void m_5810_() {
        useItem = ItemStack.f_41583_;
    }
}

// Stand-in of Minecraft 1.20.1 (the host, not rebuilt).
package net.minecraft.world.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;

public class Player extends Entity {
    private final Inventory inventory = new Inventory();

    public Player(double x, double y, double z) {
        super(x, y, z);
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public void m_6672_(InteractionHand hand) {
    }

    public void m_5810_() {
    }
}

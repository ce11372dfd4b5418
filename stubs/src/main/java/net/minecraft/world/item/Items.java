// Stand-in of Minecraft 1.20.1 (the host, not rebuilt).
package net.minecraft.world.item;

public class Items {
    public static final Item f_42616_ = new Item(new Item.Properties());
}

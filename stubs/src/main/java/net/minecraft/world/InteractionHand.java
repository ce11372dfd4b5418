// Stand-in of Minecraft 1.20.1 (the host, not rebuilt).
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND,
    OFF_HAND
}

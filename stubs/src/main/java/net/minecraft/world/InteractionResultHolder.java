// Stand-in of Minecraft 1.20.1 (the host, not rebuilt).
package net.minecraft.world;

public class InteractionResultHolder<T> {
    private final T object;

    public InteractionResultHolder(T object) {
        this.object = object;
    }
}

// Stand-in of Minecraft 1.20.1 (the host, not rebuilt).
package net.minecraft.world.level;

public abstract class Level implements LevelAccessor {
    public final boolean f_46443_;

    protected Level(boolean isClientSide) {
        this.f_46443_ = isClientSide;
    }
}

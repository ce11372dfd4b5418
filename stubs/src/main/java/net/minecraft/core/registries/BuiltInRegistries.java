// Stand-in of Minecraft 1.20.1 (the host, not rebuilt).
package net.minecraft.core.registries;

import net.minecraft.core.HolderGetter;
import net.minecraft.core.Registry;
import net.minecraft.world.level.block.Block;

public class BuiltInRegistries {
    public static final Registry<Block> f_256975_ = () -> new HolderGetter<>() {};
}

// Stand-in of Minecraft 1.20.1 (the host, not rebuilt). Loading reads the size; blocks are never drawn here.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.nbt.ListBinaryTag;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class StructureTemplate {
    private final List<Palette> palettes = new ArrayList<>();
    private Vec3i size = new Vec3i(0, 0, 0);

    /**
     * Palettes stay empty and the block getter is ignored; the real template fills its palettes
     * from the tag.
     */
    public void m_246595_(HolderGetter<Block> blocks, CompoundTag tag) {
        ListBinaryTag sizeTag = tag.tag.getList("size");
        size = new Vec3i(sizeTag.getInt(0), sizeTag.getInt(1), sizeTag.getInt(2));
    }

    public Vec3i m_163801_() {
        return size;
    }

    public static final class Palette {
        private final List<StructureBlockInfo> blocks = new ArrayList<>();

        public List<StructureBlockInfo> m_74652_() {
            return blocks;
        }
    }

    public record StructureBlockInfo(BlockPos f_74675_, BlockState f_74676_) {
    }
}

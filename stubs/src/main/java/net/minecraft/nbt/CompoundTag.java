// Stand-in of Minecraft 1.20.1 (the host, not rebuilt). It keeps its data in a tag of the NBT library that reads the files.
package net.minecraft.nbt;

import net.kyori.adventure.nbt.CompoundBinaryTag;

public class CompoundTag {
    public CompoundBinaryTag tag;

    public CompoundTag() {
        this(CompoundBinaryTag.empty());
    }

    public CompoundTag(CompoundBinaryTag tag) {
        this.tag = tag;
    }

    public boolean m_128471_(String key) {
        return tag.getBoolean(key);
    }

    public void m_128379_(String key, boolean value) {
        tag = tag.putBoolean(key, value);
    }
}

// Stand-in of Minecraft 1.20.1 (the host, not rebuilt). Reading is handed on to an NBT library.
package net.minecraft.nbt;

import java.io.IOException;
import java.io.InputStream;

import net.kyori.adventure.nbt.BinaryTagIO;

public class NbtIo {
    /**
     * Reads a gzip-compressed NBT compound.
     */
    public static CompoundTag m_128939_(InputStream input) throws IOException {
        return new CompoundTag(BinaryTagIO.reader().read(input, BinaryTagIO.Compression.GZIP));
    }
}

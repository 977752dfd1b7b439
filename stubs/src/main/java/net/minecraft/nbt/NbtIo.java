// Stand-in for Minecraft 1.21.1: reads a gzip NBT file, through Kyori's adventure-nbt.
package net.minecraft.nbt;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Map;

import net.kyori.adventure.nbt.*;

public class NbtIo {
    public static CompoundTag readCompressed(Path path, NbtAccounter accounter) throws IOException {
        return (CompoundTag) convert(BinaryTagIO.unlimitedReader().read(path, BinaryTagIO.Compression.GZIP));
    }

    private static Object convert(BinaryTag tag) {
        if (tag instanceof CompoundBinaryTag compound) {
            CompoundTag out = new CompoundTag();
            for (Map.Entry<String, ? extends BinaryTag> e : compound) out.putRaw(e.getKey(), convert(e.getValue()));
            return out;
        }
        if (tag instanceof ListBinaryTag list) {
            ListTag out = new ListTag();
            for (BinaryTag element : list) out.add(convert(element));
            return out;
        }
        if (tag instanceof LongArrayBinaryTag a) return a.value();
        if (tag instanceof IntArrayBinaryTag a) return a.value();
        if (tag instanceof ByteArrayBinaryTag a) return a.value();
        if (tag instanceof StringBinaryTag s) return s.value();
        // Every number, floats and doubles too, becomes a long, so fractions are lost, unlike the
        // game's typed tags.
        if (tag instanceof NumberBinaryTag n) return n.longValue();
        throw new IllegalArgumentException("Unknown NBT tag " + tag.type());
    }
}

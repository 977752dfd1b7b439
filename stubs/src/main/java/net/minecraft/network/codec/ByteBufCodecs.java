// Stand-in for Minecraft 1.21.1: codecs of plain values. A compound tag is handed on in memory, never encoded.
package net.minecraft.network.codec;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;

public class ByteBufCodecs {
    public static final StreamCodec<FriendlyByteBuf, Integer> INT = StreamCodec.of((b, v) -> b.source.writeInt(v), b -> b.source.readInt());
    public static final StreamCodec<FriendlyByteBuf, Boolean> BOOL = StreamCodec.of((b, v) -> b.source.writeBoolean(v), b -> b.source.readBoolean());
    public static final StreamCodec<FriendlyByteBuf, CompoundTag> COMPOUND_TAG = StreamCodec.of(
            (b, v) -> { throw new UnsupportedOperationException("The single-player connection passes payloads in memory"); },
            b -> { throw new UnsupportedOperationException("The single-player connection passes payloads in memory"); });
}

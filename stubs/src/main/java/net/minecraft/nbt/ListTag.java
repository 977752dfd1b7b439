// Stand-in for Minecraft 1.21.1: an NBT list.
package net.minecraft.nbt;

import java.util.ArrayList;

/**
 * Elements of mixed types are allowed here, unlike the game's list.
 */
public class ListTag extends ArrayList<Object> implements Tag {
    public CompoundTag getCompound(int index) {
        return get(index) instanceof CompoundTag t ? t : new CompoundTag();
    }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        for (Object v : this) copy.add(CompoundTag.copyValue(v));
        return copy;
    }
}

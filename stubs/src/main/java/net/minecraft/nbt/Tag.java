// Stand-in for Minecraft 1.21.1: an NBT value that holds other values (a compound or a list).
package net.minecraft.nbt;

public interface Tag {
    byte TAG_COMPOUND = 10;

    Tag copy();
}

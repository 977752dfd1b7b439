// Stand-in for Minecraft 1.21.1: something that holds item stacks in slots.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();

    boolean isEmpty();

    default boolean canPlaceItem(int slot, ItemStack stack) {
        return true;
    }
}

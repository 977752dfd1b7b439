// Stand-in for the Applied Energistics 2 API: an item as a grid key; air has none.
package appeng.api.stacks;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;

/**
 * Keys by the item alone, ignoring data components, which Minecraft's and AE2's own item keys also
 * compare.
 */
public final class AEItemKey extends AEKey {
    private final Item item;

    private AEItemKey(Item item) {
        this.item = item;
    }

    public static AEItemKey of(ItemLike item) {
        return item.asItem() == Items.AIR ? null : new AEItemKey(item.asItem());
    }

    public Item getItem() { return item; }

    @Override public boolean equals(Object o) { return o instanceof AEItemKey other && other.item == item; }
    @Override public int hashCode() { return item.hashCode(); }
    @Override public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(item)); }
}

/*
 * Deferred register for the mod's four items: the drone station's block item, the architect's
 * wand, and one spawn egg for each drone. Each item is built in a supplier when registration runs.
 */
package net.melvitia.appliedautomata.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.melvitia.appliedautomata.item.ArchitectsWandItem;

public class AppliedautomataModItems {
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(Registries.ITEM, "appliedautomata");
	/**
	 * Placing this item places the registered drone station block.
	 */
	public static final DeferredHolder<Item, Item> DRONE_STATION = REGISTRY.register("drone_station",
			() -> new BlockItem(AppliedautomataModBlocks.DRONE_STATION.get(), new Item.Properties()));
	public static final DeferredHolder<Item, Item> ARCHITECTS_WAND = REGISTRY.register("architects_wand", ArchitectsWandItem::new);
	/**
	 * The spawn eggs take the entity holders rather than resolved types, so they can be built
	 * before the entity types are read. The two ints are the egg's base and spot colours.
	 */
	public static final DeferredHolder<Item, Item> CONSTRUCTION_DRONE_SPAWN_EGG = REGISTRY.register("construction_drone_spawn_egg",
			() -> new DeferredSpawnEggItem(AppliedautomataModEntities.CONSTRUCTION_DRONE, 0x3A6EA5, 0xF2C94C, new Item.Properties()));
	public static final DeferredHolder<Item, Item> DESTRUCTION_DRONE_ENTITY_SPAWN_EGG = REGISTRY.register("destruction_drone_entity_spawn_egg",
			() -> new DeferredSpawnEggItem(AppliedautomataModEntities.DESTRUCTION_DRONE_ENTITY, 0x8B1E1E, 0x333333, new Item.Properties()));
}

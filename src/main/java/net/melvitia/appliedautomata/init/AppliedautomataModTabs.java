/*
 * Registers a single creative-mode tab for the mod, with a translated title and the drone station
 * as its icon. It lists the station, two drone spawn eggs and the architect's wand.
 */
package net.melvitia.appliedautomata.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class AppliedautomataModTabs {
	public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "appliedautomata");
	public static final DeferredHolder<CreativeModeTab, CreativeModeTab> APPLIED_AUTOMATA = REGISTRY.register("applied_automata",
			() -> CreativeModeTab.builder().title(Component.translatable("item_group.appliedautomata.applied_automata"))
					.icon(() -> new ItemStack(AppliedautomataModBlocks.DRONE_STATION.get())).displayItems((parameters, tabData) -> {
						// Items appear in the tab in the order they are accepted, and the station
						// block is added through its item form.
						tabData.accept(AppliedautomataModBlocks.DRONE_STATION.get().asItem());
						tabData.accept(AppliedautomataModItems.CONSTRUCTION_DRONE_SPAWN_EGG.get());
						tabData.accept(AppliedautomataModItems.DESTRUCTION_DRONE_ENTITY_SPAWN_EGG.get());
						tabData.accept(AppliedautomataModItems.ARCHITECTS_WAND.get());
					}).build());
}

/*
 * Deferred register for the drone station's one menu type. The client builds its menu from the
 * extra data the server writes when it opens the menu.
 */
package net.melvitia.appliedautomata.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.melvitia.appliedautomata.world.inventory.BlueprintMenuScreenMenu;

public class AppliedautomataModMenus {
	public static final DeferredRegister<MenuType<?>> REGISTRY = DeferredRegister.create(Registries.MENU, "appliedautomata");
	/**
	 * IMenuTypeExtension.create takes a factory that also gets the extra-data buffer, which is how
	 * BlueprintMenuScreenMenu receives the station's position on the client.
	 */
	public static final DeferredHolder<MenuType<?>, MenuType<BlueprintMenuScreenMenu>> BLUEPRINT_MENU_SCREEN = REGISTRY.register("blueprint_menu_screen",
			() -> IMenuTypeExtension.create(BlueprintMenuScreenMenu::new));
}

package net.melvitia.appliedautomata.init;

import net.minecraft.world.inventory.MenuType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.melvitia.appliedautomata.client.gui.BlueprintMenuScreenScreen;
import net.melvitia.appliedautomata.world.inventory.BlueprintMenuScreenMenu;

/**
 * Screens are registered on the client only; the server side works with the menu alone.
 */
@EventBusSubscriber(Dist.CLIENT)
public class AppliedautomataModScreens {
	@SubscribeEvent
	public static void clientLoad(RegisterMenuScreensEvent event) {
		// The menu is cast to BlueprintMenuScreenMenu because the screen constructor needs that
		// concrete type.
		event.register((MenuType) AppliedautomataModMenus.BLUEPRINT_MENU_SCREEN.get(),
				(menu, inventory, title) -> new BlueprintMenuScreenScreen((BlueprintMenuScreenMenu) menu, inventory, title));

	}

	/**
	 * Lets menu-side code push an element's new state to the open screen by type and name.
	 */
	public interface ScreenAccessor {
		void updateMenuState(int elementType, String name, Object elementState);
	}
}

/*
 * Attaches the blueprint menu type to the screen class that draws it on the client, and declares a
 * callback interface for pushing menu element state into a screen.
 */
package net.melvitia.appliedautomata.init;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.melvitia.appliedautomata.client.gui.BlueprintMenuScreenScreen;

@EventBusSubscriber(Dist.CLIENT)
public class AppliedautomataModScreens {
	@SubscribeEvent
	public static void clientLoad(RegisterMenuScreensEvent event) {
		// The lambda builds a new screen each time a menu of this type opens.
		event.register(AppliedautomataModMenus.BLUEPRINT_MENU_SCREEN.get(),
				(menu, inventory, title) -> new BlueprintMenuScreenScreen(menu, inventory, title));

	}

	public interface ScreenAccessor {
		void updateMenuState(int elementType, String name, Object elementState);
	}
}

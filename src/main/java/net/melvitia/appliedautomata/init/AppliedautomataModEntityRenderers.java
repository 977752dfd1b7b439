/*
 * Binds the construction drone and destruction drone entity types to their client-side renderers
 * when the renderer registration event fires; the class is subscribed only on the client dist.
 */
package net.melvitia.appliedautomata.init;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.melvitia.appliedautomata.client.renderer.ConstructionDroneRenderer;
import net.melvitia.appliedautomata.client.renderer.DestructionDroneEntityRenderer;

@EventBusSubscriber(Dist.CLIENT)
public class AppliedautomataModEntityRenderers {
	@SubscribeEvent
	public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// Calling get() on the entity holders is fine here because entity types are already
		// registered when this event fires.
		event.registerEntityRenderer(AppliedautomataModEntities.CONSTRUCTION_DRONE.get(), ConstructionDroneRenderer::new);
		event.registerEntityRenderer(AppliedautomataModEntities.DESTRUCTION_DRONE_ENTITY.get(), DestructionDroneEntityRenderer::new);

	}
}

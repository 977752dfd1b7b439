package net.melvitia.appliedautomata.init;

import net.minecraft.world.entity.EntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.melvitia.appliedautomata.client.renderer.ConstructionDroneRenderer;
import net.melvitia.appliedautomata.client.renderer.DestructionDroneEntityRenderer;

/**
 * Client-only subscriber, so renderer classes are never loaded on a dedicated server.
 */
@EventBusSubscriber(Dist.CLIENT)
public class AppliedautomataModEntityRenderers {
	@SubscribeEvent
	public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// The raw EntityType cast lets the deferred entity types match the renderer factory's
		// generic signature.
		event.registerEntityRenderer((EntityType) AppliedautomataModEntities.CONSTRUCTION_DRONE.get(), ConstructionDroneRenderer::new);
		event.registerEntityRenderer((EntityType) AppliedautomataModEntities.DESTRUCTION_DRONE_ENTITY.get(), DestructionDroneEntityRenderer::new);

	}
}

/*
 * Registers the client-side renderer for drone stations. When the block entity renderer
 * registration event fires, the drone station block entity type is bound to the
 * DroneStationRenderer constructor, which the game then uses to draw those block entities.
 */
package net.melvitia.appliedautomata.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.melvitia.appliedautomata.client.renderer.DroneStationRenderer;
import net.melvitia.appliedautomata.init.AppliedautomataModBlockEntities;

@EventBusSubscriber(modid = "appliedautomata", value = Dist.CLIENT)
public class DroneStationClientEvents {

    @SubscribeEvent
    public static void registerBER(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(AppliedautomataModBlockEntities.DRONE_STATION.get(), DroneStationRenderer::new);
    }
}

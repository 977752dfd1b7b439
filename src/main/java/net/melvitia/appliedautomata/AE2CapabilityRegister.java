/*
 * Registers the drone station block entity as AE2's in-world grid node host during NeoForge
 * capability registration, so AE2 can reach it as a grid node.
 */
package net.melvitia.appliedautomata;

import appeng.api.AECapabilities;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.melvitia.appliedautomata.init.AppliedautomataModBlockEntities;

@EventBusSubscriber(modid = "appliedautomata")
public class AE2CapabilityRegister {

    @SubscribeEvent
    public static void onRegisterCapabilities(RegisterCapabilitiesEvent event) {
        // The provider ignores the side and returns the block entity itself, so every face, and a
        // null side, exposes the same host.
        event.registerBlockEntity(
            AECapabilities.IN_WORLD_GRID_NODE_HOST,
            AppliedautomataModBlockEntities.DRONE_STATION.get(),
            (be, side) -> be
        );
    }
}

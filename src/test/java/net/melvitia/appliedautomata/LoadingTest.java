/*
 * Starts one TestWorld and checks that loading the mod registered what the game needs. The checks
 * cover the station block, its block entity type on both server and client, both drone entity
 * types with their spawn placements, and the menu type with its screen. They also cover the
 * creative tab with its four items in order, the server payload handlers, the renderers, and the
 * grid-node-host capability on the station.
 */
package net.melvitia.appliedautomata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import appeng.api.AECapabilities;
import net.melvitia.appliedautomata.block.entity.DroneStationBlockEntity;
import net.melvitia.appliedautomata.init.AppliedautomataModBlockEntities;
import net.melvitia.appliedautomata.init.AppliedautomataModEntities;
import net.melvitia.appliedautomata.init.AppliedautomataModMenus;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.SpawnPlacements;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

class LoadingTest {
    /**
     * Builds an id in the mod's appliedautomata namespace.
     */
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("appliedautomata", path);
    }

    @Test
    void theLoadedModRegistersEveryPart() {
        TestWorld world = new TestWorld();
        assertNotNull(BuiltInRegistries.BLOCK.get(id("drone_station")));
        assertEquals(AppliedautomataModBlockEntities.DRONE_STATION.get(), BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id("drone_station")));
        assertInstanceOf(DroneStationBlockEntity.class, world.station());
        assertInstanceOf(DroneStationBlockEntity.class, world.clientStation());
        // Both drone types are registered with attributes, so the game can create them.
        assertNotNull(AppliedautomataModEntities.CONSTRUCTION_DRONE.get().create(world.game.serverLevel));
        assertNotNull(AppliedautomataModEntities.DESTRUCTION_DRONE_ENTITY.get().create(world.game.serverLevel));
        // Each drone type also has a spawn placement rule.
        assertTrue(SpawnPlacements.PREDICATES.containsKey(AppliedautomataModEntities.CONSTRUCTION_DRONE.get()));
        assertTrue(SpawnPlacements.PREDICATES.containsKey(AppliedautomataModEntities.DESTRUCTION_DRONE_ENTITY.get()));
        assertEquals(AppliedautomataModMenus.BLUEPRINT_MENU_SCREEN.get(), BuiltInRegistries.MENU.get(id("blueprint_menu_screen")));
        assertTrue(MenuScreens.SCREENS.containsKey(AppliedautomataModMenus.BLUEPRINT_MENU_SCREEN.get()));

        var tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(id("applied_automata"));
        assertEquals("Applied Automata", tab.getDisplayName().getString());
        // The tab's items, compared by registry path, must appear in exactly this order.
        assertEquals(List.of("drone_station", "construction_drone_spawn_egg", "destruction_drone_entity_spawn_egg", "architects_wand"),
                tab.getDisplayItems().stream().map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).getPath()).toList());

        // Four server handlers, the same count as the payload types that PayloadTest sends.
        assertEquals(4, PayloadRegistrar.SERVER_HANDLERS.size());
        assertTrue(BlockEntityRenderers.PROVIDERS.containsKey(AppliedautomataModBlockEntities.DRONE_STATION.get()));
        assertTrue(EntityRenderers.PROVIDERS.containsKey(AppliedautomataModEntities.CONSTRUCTION_DRONE.get()));
        assertTrue(EntityRenderers.PROVIDERS.containsKey(AppliedautomataModEntities.DESTRUCTION_DRONE_ENTITY.get()));
        // Querying the capability at the station's position with a null side returns the server's
        // station itself.
        assertEquals(world.station(), world.game.serverLevel.getCapability(AECapabilities.IN_WORLD_GRID_NODE_HOST, TestWorld.STATION, null));
    }
}

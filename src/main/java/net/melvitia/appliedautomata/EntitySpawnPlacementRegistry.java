/*
 * Registers spawn placement rules for the destruction and construction drone entity types when
 * NeoForge fires its spawn placement event. Both use no placement restrictions, the world-surface
 * heightmap and a predicate that accepts every position. `REPLACE` swaps out any previously
 * registered rule for these types instead of combining with it.
 */
package net.melvitia.appliedautomata;

import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.melvitia.appliedautomata.init.AppliedautomataModEntities;

@EventBusSubscriber(modid = "appliedautomata")
public class EntitySpawnPlacementRegistry {

    @SubscribeEvent
    public static void registerSpawnPlacements(RegisterSpawnPlacementsEvent event) {
        event.register(
                AppliedautomataModEntities.DESTRUCTION_DRONE_ENTITY.get(),
                SpawnPlacementTypes.NO_RESTRICTIONS,
                Heightmap.Types.WORLD_SURFACE,
                (entityType, level, spawnType, pos, random) -> true,
                RegisterSpawnPlacementsEvent.Operation.REPLACE
        );

        event.register(
                AppliedautomataModEntities.CONSTRUCTION_DRONE.get(),
                SpawnPlacementTypes.NO_RESTRICTIONS,
                Heightmap.Types.WORLD_SURFACE,
                (entityType, level, spawnType, pos, random) -> true,
                RegisterSpawnPlacementsEvent.Operation.REPLACE
        );
    }
}

/*
 * Deferred register for the mod's block entity types. It holds one type, the drone station's,
 * which is bound to the drone station block.
 */
package net.melvitia.appliedautomata.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.melvitia.appliedautomata.block.entity.DroneStationBlockEntity;

public class AppliedautomataModBlockEntities {
	public static final DeferredRegister<BlockEntityType<?>> REGISTRY = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "appliedautomata");
	/**
	 * Both the constructor reference and the block are read when the supplier runs at
	 * registration, so the block holder has to resolve by then. The null passed to build means no
	 * data-fixer type.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<DroneStationBlockEntity>> DRONE_STATION = REGISTRY.register("drone_station",
			() -> BlockEntityType.Builder.of(DroneStationBlockEntity::new, AppliedautomataModBlocks.DRONE_STATION.get()).build(null));
}

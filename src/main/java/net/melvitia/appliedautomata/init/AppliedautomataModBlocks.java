/*
 * Holds the mod's block register under the appliedautomata namespace and declares the drone
 * station block, whose holder can be resolved with get() only after registration has run.
 */
package net.melvitia.appliedautomata.init;

import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.melvitia.appliedautomata.block.DroneStationBlock;

public class AppliedautomataModBlocks {
	public static final DeferredRegister.Blocks REGISTRY = DeferredRegister.createBlocks("appliedautomata");
	public static final DeferredBlock<Block> DRONE_STATION = REGISTRY.register("drone_station", DroneStationBlock::new);
}

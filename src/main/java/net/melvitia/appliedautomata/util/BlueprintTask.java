package net.melvitia.appliedautomata.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Represents a single block operation in the blueprint build queue.
 *
 * @param pos   Position of the block, relative to the blueprint region origin
 * @param state BlockState to place, or Blocks.AIR for phase 1 (destruction)
 */
public record BlueprintTask(BlockPos pos, BlockState state) {
}

/*
 * Drone station block: a horizontally facing block that carries a DroneStationBlockEntity. It
 * faces the placing player, hands each tick on both sides to the block entity's tick, and on a
 * right click with an empty hand asks the server side to open the station's menu. The station's
 * position is passed along with the menu.
 */
package net.melvitia.appliedautomata.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;
import net.melvitia.appliedautomata.block.entity.DroneStationBlockEntity;
import net.melvitia.appliedautomata.init.AppliedautomataModBlockEntities;

public class DroneStationBlock extends HorizontalDirectionalBlock implements EntityBlock {

    public DroneStationBlock() {
        super(Block.Properties.of());
        // The default state points north; placement replaces this through getStateForPlacement.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING has to be declared here, or every setValue(FACING, ...) in this class would fail,
        // since the property would not be part of the state definition.
        builder.add(FACING);
    }

    /**
     * The station faces the player who places it, so its text panel is drawn toward them.
     */
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // getHorizontalDirection is the way the player is looking, so a player looking north
        // places a station facing south.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new DroneStationBlockEntity(pos, state);
    }

    /**
     * Ticks on both sides, since the done timer counts down on the client too.
     */
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Only the drone station's own type gets a ticker; null means other block entity types are
        // not ticked. The cast holds because this type's factory builds DroneStationBlockEntity.
        return type == AppliedautomataModBlockEntities.DRONE_STATION.get()
                ? (tickLevel, pos, tickState, be) -> ((DroneStationBlockEntity) be).tick(tickLevel, pos, tickState)
                : null;
    }

    @Override
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof DroneStationBlockEntity station) {
            // Passing pos writes the position into the menu's extra data, and
            // BlueprintMenuScreenMenu reads it back with readBlockPos.
            player.openMenu(station, pos);
        }
        // sidedSuccess gives SUCCESS on the client, so the arm swings, and CONSUME on the server.
        return InteractionResult.sidedSuccess(level.isClientSide());
    }
}

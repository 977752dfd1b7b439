// Stand-in for Minecraft 1.21.1: the server's level; block changes and block entity updates reach the client's copy.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    public ClientLevel client;

    public ServerLevel() {
        super(false, new ArrayList<>());
    }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        super.setBlock(pos, state, flags);
        if (client != null) client.setBlock(pos, state, flags);
        // Always true here; in Minecraft, setBlock gives false when the block did not change.
        return true;
    }

    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        BlockEntity blockEntity = getBlockEntity(pos);
        var packet = blockEntity == null ? null : blockEntity.getUpdatePacket();
        if (client != null && packet != null) client.handleBlockEntityData(packet);
    }

    /** Besides the block entities, ticks the entities (despawned and removed ones drop out) and the ME grids. */
    @Override
    public void tick() {
        super.tick();
        for (Entity entity : new ArrayList<>(entities)) {
            entity.checkDespawn();
            if (!entity.isRemoved()) entity.tick();
        }
        entities.removeIf(Entity::isRemoved);
        for (appeng.me.Grid grid : List.copyOf(appeng.me.Grid.LIVE)) grid.tick();
    }
}

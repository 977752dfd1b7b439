// Stand-in for Minecraft 1.21.1: the client's copy of the level, fed by the server.
package net.minecraft.client.multiplayer;

import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ClientLevel extends Level {
    public ClientLevel(ServerLevel server) {
        super(true, server.getEntities());
        server.client = this;
    }

    public void handleBlockEntityData(ClientboundBlockEntityDataPacket packet) {
        BlockEntity blockEntity = getBlockEntity(packet.getPos());
        // Unlike Minecraft, this loads the tag without checking the block entity's type against
        // the packet's.
        if (blockEntity != null) blockEntity.loadWithComponents(packet.getTag(), registryAccess());
    }
}

/*
 * Client-to-server message that tells the drone station at a position to start building its loaded
 * preview. It carries only that position. On receipt it queues work for the game thread, checks
 * that the sender is within 128 blocks and that a drone station stands there, and then passes the
 * sender to the station's startBuilding.
 */
package net.melvitia.appliedautomata;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.melvitia.appliedautomata.block.entity.DroneStationBlockEntity;

public record ConfirmBuildPayload(BlockPos pos) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<ConfirmBuildPayload> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("appliedautomata", "confirm_build"));

    /**
     * One field, so the encoded form is just the block position.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ConfirmBuildPayload> CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, ConfirmBuildPayload::pos,
            ConfirmBuildPayload::new
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public void handleData(IPayloadContext context) {
        context.enqueueWork(() -> {
            // The same 128-block squared-distance check as the upload payload: 128 * 128 = 16384.
            if (context.player() != null && context.player().distanceToSqr(pos.getX(), pos.getY(), pos.getZ()) < 128 * 128) {
                BlockEntity be = context.player().level().getBlockEntity(pos);
                if (be instanceof DroneStationBlockEntity station) {
                    // The player who sent the message is passed on to the station's build start.
                    station.startBuilding(context.player());
                }
            }
        });
    }
}

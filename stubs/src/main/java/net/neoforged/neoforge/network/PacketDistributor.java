// Stand-in for NeoForge 21.1: sends a payload to the server, here in memory as a single-player game's connection does.
package net.neoforged.neoforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {
    @SuppressWarnings("unchecked")
    public static void sendToServer(CustomPacketPayload payload) {
        IPayloadHandler<CustomPacketPayload> handler = (IPayloadHandler<CustomPacketPayload>) PayloadRegistrar.SERVER_HANDLERS.get(payload.type());
        if (handler == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
        Player sender = Minecraft.getInstance().serverPlayer;
        // Here the handler and enqueued task run at once on the sender's thread; NeoForge runs
        // them later on server threads.
        handler.handle(payload, new IPayloadContext() {
            @Override public Player player() { return sender; }

            @Override public CompletableFuture<Void> enqueueWork(Runnable task) {
                task.run();
                return CompletableFuture.completedFuture(null);
            }
        });
    }
}

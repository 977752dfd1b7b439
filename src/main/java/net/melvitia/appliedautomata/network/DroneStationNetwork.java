/*
 * Registers four client-to-server payloads, each with its type id and codec. Each received payload
 * is handed to its own handleData method together with the handling context, so all handling logic
 * stays in the payload classes.
 */
package net.melvitia.appliedautomata.network;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.melvitia.appliedautomata.BlueprintUploadPayload;
import net.melvitia.appliedautomata.ConfirmBuildPayload;
import net.melvitia.appliedautomata.WandMovePayload;
import net.melvitia.appliedautomata.WandRotatePayload;

@EventBusSubscriber(modid = "appliedautomata")
public class DroneStationNetwork {

    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {

        // NeoForge compares this version string between client and server when they connect, to
        // check that the channels match.
        PayloadRegistrar registrar = event.registrar("1.0.0");

        // playToServer registers a payload that is accepted only when a client sends it to the
        // server during play.
        registrar.playToServer(
                BlueprintUploadPayload.TYPE,
                BlueprintUploadPayload.CODEC,
                (payload, context) -> payload.handleData(context)
        );

        registrar.playToServer(
                ConfirmBuildPayload.TYPE,
                ConfirmBuildPayload.CODEC,
                (payload, context) -> payload.handleData(context)
        );

        registrar.playToServer(
                WandMovePayload.TYPE,
                WandMovePayload.CODEC,
                (payload, context) -> payload.handleData(context)
        );

        registrar.playToServer(
                WandRotatePayload.TYPE,
                WandRotatePayload.CODEC,
                (payload, context) -> payload.handleData(context)
        );
    }
}

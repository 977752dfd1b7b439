/*
 * Sends the four station payloads from the client player through PacketDistributor and checks
 * their effect on the server station. The four are a blueprint upload, a wand move, a wand
 * rotation and a build confirmation. From the player's starting place all four act; once the
 * player is moved to z 200, none of them do.
 */
package net.melvitia.appliedautomata;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.melvitia.appliedautomata.block.entity.DroneStationBlockEntity;
import net.melvitia.appliedautomata.block.entity.DroneStationBlockEntity.StationState;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.Rotation;
import net.neoforged.neoforge.network.PacketDistributor;

class PayloadTest {
    /**
     * Three stones in a row.
     */
    private static final CompoundTag BLUEPRINT = TestWorld.schematic(3, 1, 1, new String[] {"minecraft:air", "minecraft:stone"}, 1, 1, 1);

    /**
     * The upload is sent first, so the move, rotation and confirmation act on its preview; the
     * upload asks for clearArea.
     */
    private static void sendAll() {
        PacketDistributor.sendToServer(new BlueprintUploadPayload(TestWorld.STATION, true, BLUEPRINT));
        PacketDistributor.sendToServer(new WandMovePayload(TestWorld.STATION, 1, 2, 3));
        PacketDistributor.sendToServer(new WandRotatePayload(TestWorld.STATION));
        PacketDistributor.sendToServer(new ConfirmBuildPayload(TestWorld.STATION));
    }

    @Test
    void eachPayloadActsOnTheStationWithinReach() {
        DroneStationBlockEntity station = new TestWorld().station();
        sendAll();
        assertEquals(3, station.getPreviewW());
        // A 3-wide preview starts at (-1, 0, -1), and the move of (1, 2, 3) gives (0, 2, 2).
        assertEquals(List.of(0, 2, 2), List.of(station.getOffsetX(), station.getOffsetY(), station.getOffsetZ()));
        assertEquals(Rotation.CLOCKWISE_90, station.getRotation());
        assertEquals(StationState.BUILDING, station.getCurrentState());
        // Three stones to place plus three cells to clear.
        assertEquals(3 + 3, station.getTotalBlocks());
    }

    @Test
    void payloadsFromTooFarAwayAreIgnored() {
        TestWorld world = new TestWorld();
        DroneStationBlockEntity station = world.station();
        station.loadPreview(TestWorld.schematic(1, 1, 1, new String[] {"minecraft:air", "minecraft:stone"}, 1), false);
        world.game.serverPlayer.moveTo(0, 64, 200, 0, 0);
        sendAll();
        assertEquals(1, station.getPreviewW());
        // The 1x1x1 preview's default offsets, unchanged.
        assertEquals(List.of(0, 0, -1), List.of(station.getOffsetX(), station.getOffsetY(), station.getOffsetZ()));
        assertEquals(Rotation.NONE, station.getRotation());
        assertEquals(StationState.PREVIEW, station.getCurrentState());
    }
}

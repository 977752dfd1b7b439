/*
 * Plays the architect's wand end to end against a station holding a one-block preview. An unlinked
 * use fails with a message. A sneaking use on the station links the wand, and the tooltip then
 * shows the station's position. Two plain uses then move the blueprint from the first block to the
 * second. Two sneaking uses, one in the air and one on a block, each rotate it by 90 degrees. The
 * chat messages are checked in order at the end.
 */
package net.melvitia.appliedautomata;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.melvitia.appliedautomata.block.entity.DroneStationBlockEntity;
import net.melvitia.appliedautomata.init.AppliedautomataModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Rotation;

class ArchitectsWandTest {
    private static List<String> tooltip(TestWorld world) {
        return world.game.player.getMainHandItem().getTooltipLines(Item.TooltipContext.EMPTY, world.game.player, TooltipFlag.NORMAL)
                .stream().map(Component::getString).toList();
    }

    @Test
    void linksThenMovesAndRotatesThePreview() {
        TestWorld world = new TestWorld();
        DroneStationBlockEntity station = world.station();
        station.loadPreview(TestWorld.schematic(1, 1, 1, new String[] {"minecraft:air", "minecraft:stone"}, 1), false);
        world.game.hold(new ItemStack(AppliedautomataModItems.ARCHITECTS_WAND.get()));
        assertEquals("\u00a77Unlinked - Shift-Right-Click a Station to link.", tooltip(world).get(1));
        // Used before linking, this only yields the "link first" message and changes no offset.
        world.game.use(new BlockPos(10, 64, 5));

        world.game.setSneaking(true);
        world.game.use(TestWorld.STATION);
        world.game.setSneaking(false);
        assertEquals("\u00a73Linked to Station: 0, 64, -3", tooltip(world).get(1));
        // This first plain use after linking sets position 1, and the next use moves the blueprint
        // to the block clicked then.
        world.game.use(new BlockPos(10, 64, 5));
        world.game.use(new BlockPos(12, 63, 5));
        assertEquals(List.of(2, -1, -1), List.of(station.getOffsetX(), station.getOffsetY(), station.getOffsetZ()));

        world.game.setSneaking(true);
        // A sneaking use rotates whether or not a block is hit, so these two calls make two
        // 90-degree turns, ending at CLOCKWISE_180.
        world.game.useInAir();
        world.game.use(new BlockPos(10, 64, 5));
        assertEquals(Rotation.CLOCKWISE_180, station.getRotation());
        // The colour codes stay in these strings because the test compares raw messages, unlike
        // Example, which strips them.
        assertEquals(List.of("\u00a7cShift-Right-Click a Drone Station to link first!", "\u00a7a[Wand Linked to Drone Station!]",
                "\u00a7bPosition 1 Set. Click target destination...", "\u00a7aBlueprint Moved!",
                "\u00a7eRotated Blueprint 90\u00b0", "\u00a7eRotated Blueprint 90\u00b0"), world.game.messages);
    }
}

/*
 * Client tests that play the drone station through the game object, the screen's drawn output and
 * rendered frames. The first copies two schematic files into a temporary game directory and drives
 * the station's menu: choose a file, tick Clear Area, preview, confirm. It then stocks the ME
 * network and reads the requirement list. The second follows the station's text panel from preview
 * through building to completion and checks the preview's outline against its ghost blocks. It
 * also checks that after linking the wand to a second station, a single box is drawn.
 */
package net.melvitia.appliedautomata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import appeng.api.config.Actionable;
import net.melvitia.appliedautomata.block.entity.DroneStationBlockEntity.StationState;
import net.melvitia.appliedautomata.init.AppliedautomataModBlocks;
import net.melvitia.appliedautomata.init.AppliedautomataModItems;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

class ClientTest {
    /**
     * Renders with the mouse at -1, -1 and returns every drawn entry, such as "text X Y: string"
     * or "item X Y: id".
     */
    private static List<String> screen(TestWorld world) {
        GuiGraphics graphics = new GuiGraphics();
        world.game.screen.render(graphics, -1, -1, 0);
        return graphics.drawn;
    }

    @Test
    void menuScreenPreviewsTheChosenFileThenBuildsAndListsRequirements(@TempDir Path dir) throws Exception {
        // The files go under dir/schematics because the world is started with dir as its game
        // directory, and the screen lists the files it finds there.
        Files.createDirectories(dir.resolve("schematics"));
        for (String name : List.of("hut.litematic", "pillar.litematic")) Files.copy(Path.of("example/schematics", name), dir.resolve("schematics/" + name));
        TestWorld world = new TestWorld(dir.toFile());
        world.game.use(TestWorld.STATION);
        // The two files are listed 20 pixels apart, at y 53 and 73, and the selection label reads
        // "None Selected" until a row is clicked.
        assertTrue(screen(world).containsAll(List.of("text 63 53: hut.litematic", "text 63 73: pillar.litematic", "text 317 162: None Selected")));

        // Preview sends nothing until a row is chosen; the checkbox ticks Clear Area.
        world.game.screen.mouseClicked(329, 82, 0);
        assertEquals(StationState.IDLE, world.station().getCurrentState());
        // The click at 70, 50 chooses the first row (hut.litematic) and the one at 320, 50 is the
        // checkbox.
        world.game.screen.mouseClicked(70, 50, 0);
        world.game.screen.mouseClicked(320, 50, 0);
        assertTrue(screen(world).contains("text 317 162: hut.litematic"));
        world.game.screen.mouseClicked(329, 82, 0);
        // A preview with a file chosen closes the screen and moves the station to PREVIEW.
        assertNull(world.game.screen);
        assertEquals(StationState.PREVIEW, world.station().getCurrentState());

        world.game.use(TestWorld.STATION);
        world.ticks(1);
        // The button at 329, 112 confirms the build, which also closes the screen.
        world.game.screen.mouseClicked(329, 112, 0);
        assertNull(world.game.screen);
        // The hut's 18 voxels are all queued for clearing, then its 11 blocks for placing.
        assertEquals(29, world.station().getTotalBlocks());

        // Nine stone and 1000 units of power are put into the station's grid before ten ticks are
        // run.
        world.stock(Items.STONE, 9);
        world.grid().injectAEPower(1000, Actionable.MODULATE);
        world.game.use(TestWorld.STATION);
        world.ticks(10);
        // Largest totals first; the glass and the torch, one each, are not placed yet.
        List<String> lines = screen(world);
        assertTrue(lines.containsAll(List.of("text 58 35: Build System Locked - Processing...", "item 62 49: minecraft:stone",
                "text 84 53: Stone", "text 262 53: 9 / 9")));
        // Two requirement lines end in ": 0 / 1": the glass and the torch.
        assertEquals(2, lines.stream().filter(l -> l.endsWith(": 0 / 1")).count());
    }

    @Test
    void stationPanelFollowsTheBuildAndOnlyTheLinkedStationIsHighlighted() {
        TestWorld world = new TestWorld();
        world.stock(Items.STONE, 1);
        world.station().loadPreview(TestWorld.schematic(1, 1, 1, new String[] {"minecraft:air", "minecraft:stone"}, 1), false);
        assertEquals(List.of("STATUS: PREVIEW", "Awaiting Confirmation..."), world.panel());
        // The rotated frame's corners are corners of the ghost blocks it encloses.
        world.station().rotatePreview();
        List<Vector3f> vertices = world.game.renderFrame().vertices;
        Set<String> frame = new HashSet<>(), ghosts = new HashSet<>();
        for (int i = 0; i < vertices.size(); i++) (i < 24 ? frame : ghosts).add(Math.round(vertices.get(i).x) + " " + Math.round(vertices.get(i).z));
        assertTrue(ghosts.containsAll(frame));
        world.station().startBuilding(world.game.serverPlayer);
        // At 0% the bar shows 20 empty squares.
        assertEquals(List.of("BUILDING: 0.0%", "[\u25a1\u25a1\u25a1\u25a1\u25a1\u25a1\u25a1\u25a1\u25a1\u25a1\u25a1\u25a1\u25a1\u25a1\u25a1\u25a1\u25a1\u25a1\u25a1\u25a1]",
                "Initializing Swarm..."), world.panel());
        // Three ticks are enough to finish a one-block build.
        world.ticks(3);
        assertEquals(List.of("BUILD COMPLETE!", "Drone Swarm returning to standby."), world.panel());
        // After 100 more ticks the completion text is gone, so the panel draws nothing.
        world.ticks(100);
        assertEquals(List.of(), world.panel());

        // A second station is placed at 5, 64, -3 and the wand is linked to it by a sneaking use.
        BlockPos other = new BlockPos(5, 64, -3);
        world.game.serverLevel.setBlock(other, AppliedautomataModBlocks.DRONE_STATION.get().defaultBlockState(), 3);
        world.game.hold(new ItemStack(AppliedautomataModItems.ARCHITECTS_WAND.get()));
        world.game.setSneaking(true);
        world.game.use(other);
        // 24 vertices make exactly one box: the linked station's highlight, with nothing drawn for
        // the first station.
        assertEquals(24, world.game.renderFrame().vertices.size());
    }
}

/*
 * Feeds hand-built Litematica-style NBT to LitematicaParser.parse and checks the construction and
 * destruction queues it returns. The tests cover bit-packed palette indices read in y, z, x order,
 * an entry split across two longs, and clearArea filling the destruction queue. They also cover
 * regions skipped by the volume cap, a short array, indices past the palette, and an empty root.
 * Schematics come from TestWorld's schematic, region and pack helpers, and BlockStates is
 * overwritten where a test needs exact bits.
 */
package net.melvitia.appliedautomata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.melvitia.appliedautomata.util.BlueprintTask;
import net.melvitia.appliedautomata.util.LitematicaParser;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.Blocks;

class LitematicaParserTest {
    private static final String[] FIVE = {"minecraft:air", "minecraft:stone", "minecraft:dirt", "minecraft:glass", "minecraft:oak_planks"};

    static {
        // Starts the game with the mod once, when the class is loaded; no test here makes a world
        // of its own.
        new TestWorld();
    }

    private static List<BlueprintTask> build(CompoundTag root, boolean clearArea) {
        // Copies the construction queue into a List so that whole results compare in order with
        // List.equals.
        return List.copyOf(LitematicaParser.parse(root, RegistryAccess.BUILTIN, clearArea).constructionQueue);
    }

    @Test
    void readsPackedEntriesIncludingOnesThatSpanTwoLongs() {
        // Five palette entries take 3 bits; entry 21 (glass, 0b011) sits in bit 63 of the first long and bits 0-1 of the second.
        long[] states = {Long.MIN_VALUE, 0b1};
        // Built with no voxels, so its empty array is then replaced by the hand-set longs.
        // Long.MIN_VALUE sets only bit 63 and 0b1 sets only bit 0 of the second long, so every
        // other entry reads 0, which is air.
        CompoundTag root = TestWorld.schematic(22, 1, 1, FIVE);
        root.getCompound("Regions").getCompound("Main").putRaw("BlockStates", states);
        List<BlueprintTask> tasks = build(root, false);
        assertEquals(List.of(new BlueprintTask(new BlockPos(21, 0, 0), Blocks.GLASS.defaultBlockState())), tasks);

        // Two entries still take 2 bits each, in y, z, x order; air entries give no task.
        tasks = build(TestWorld.schematic(2, 2, 1, new String[] {"minecraft:air", "minecraft:stone"}, 1, 0, 0, 1), false);
        // With width 2 and length 1, index 0 is (0, 0, 0) and index 3 is y 1, x 1, which is (1, 1,
        // 0).
        assertEquals(List.of(new BlueprintTask(new BlockPos(0, 0, 0), Blocks.STONE.defaultBlockState()),
                new BlueprintTask(new BlockPos(1, 1, 0), Blocks.STONE.defaultBlockState())), tasks);
    }

    @Test
    void clearAreaQueuesEveryVoxelForClearing() {
        // Voxels 1, 0, 2, 0 put stone at (0, 0, 0) and dirt at (0, 0, 1), giving two construction
        // tasks, while clearing covers all 2 x 1 x 2 = 4 cells.
        var result = LitematicaParser.parse(TestWorld.schematic(2, 1, 2, FIVE, 1, 0, 2, 0), RegistryAccess.BUILTIN, true);
        assertEquals(4, result.destructionQueue.size());
        assertTrue(result.destructionQueue.stream().allMatch(t -> t.state().isAir()));
        assertEquals(2, result.constructionQueue.size());
        // Without clearArea, nothing is queued for destruction.
        assertEquals(0, LitematicaParser.parse(TestWorld.schematic(2, 1, 2, FIVE, 1, 0, 2, 0), RegistryAccess.BUILTIN, false).destructionQueue.size());
    }

    @Test
    void skipsRegionsOverTheVolumeCapsAndKeepsTheRest() {
        CompoundTag root = new CompoundTag();
        CompoundTag regions = new CompoundTag();
        // 201 x 200 x 200 is 8,040,000 voxels and 200 x 200 x 200 is exactly 8,000,000; the
        // one-voxel region holds one stone packed in 3 bits.
        regions.put("huge", TestWorld.region(201, 200, 200, FIVE, new long[0]));
        regions.put("big", TestWorld.region(200, 200, 200, FIVE, new long[0]));
        regions.put("over", TestWorld.region(1, 1, 1, FIVE, TestWorld.pack(5, 1)));
        root.put("Regions", regions);
        // The first region is over 8,000,000 voxels; the second reaches the cap, so the third would pass it.
        var result = LitematicaParser.parse(root, RegistryAccess.BUILTIN, false);
        assertEquals(0, result.constructionQueue.size());

        regions.remove("big");
        // Once the 8,000,000-voxel region is gone, the one-voxel region fits and gives its single
        // stone task.
        assertEquals(1, build(root, false).size());
    }

    @Test
    void aShortArrayAndIndicesPastThePaletteLeaveVoxelsUnplaced() {
        // Three palette entries take 2 bits each, so 40 voxels need 80 bits, which is two longs.
        CompoundTag root = TestWorld.schematic(40, 1, 1, new String[] {"minecraft:air", "minecraft:stone", "minecraft:dirt"}, new int[40]);
        // Only the first long is there, holding 32 two-bit entries: entry 0 is stone, entry 1 is index 3, past the palette.
        root.getCompound("Regions").getCompound("Main").putRaw("BlockStates", new long[] {0b1101});
        var result = LitematicaParser.parse(root, RegistryAccess.BUILTIN, true);
        assertEquals(List.of(new BlueprintTask(new BlockPos(0, 0, 0), Blocks.STONE.defaultBlockState())), List.copyOf(result.constructionQueue));
        // Clearing still queues all 40 cells, including those past the end of the array.
        assertEquals(40, result.destructionQueue.size());

        // A root with no Regions tag gives two empty queues.
        var empty = LitematicaParser.parse(new CompoundTag(), RegistryAccess.BUILTIN, true);
        assertTrue(empty.constructionQueue.isEmpty() && empty.destructionQueue.isEmpty());
    }
}

package net.melvitia.appliedautomata.util;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Converts schematic regions into positions relative to each region's own origin. Voxels from
 * different regions can share a position.
 */
public class LitematicaParser {

    public static class BlueprintResult {
        /** Phase 1: blocks to clear in the target volume before building. */
        public final java.util.Queue<BlueprintTask> destructionQueue;
        /** Phase 2: blocks to place, in y, z, x order. */
        public final java.util.Queue<BlueprintTask> constructionQueue;

        public BlueprintResult(java.util.Queue<BlueprintTask> dest, java.util.Queue<BlueprintTask> cons) {
            this.destructionQueue = dest;
            this.constructionQueue = cons;
        }
    }

    /**
     * Parses a Litematica schematic tag into two task queues.
     *
     * @param rootTag        root CompoundTag of the schematic
     * @param lookupProvider registry lookup to resolve BlockStates
     * @param clearArea      if true, the full bounding box is cleared before building.
     *                       If false, only the blueprint blocks are placed, and old blocks
     *                       may remain where the blueprint has air.
     * @return BlueprintResult with destruction and construction queues
     */
    public static BlueprintResult parse(CompoundTag rootTag, HolderLookup.Provider lookupProvider, boolean clearArea) {
        java.util.Queue<BlueprintTask> destTasks  = new java.util.LinkedList<>();
        java.util.Queue<BlueprintTask> buildTasks = new java.util.LinkedList<>();

        // With no regions, both queues come back empty.
        if (!rootTag.contains("Regions")) return new BlueprintResult(destTasks, buildTasks);

        CompoundTag regions = rootTag.getCompound("Regions");
        long totalVolume = 0;

        for (String regionName : regions.getAllKeys()) {
            CompoundTag region  = regions.getCompound(regionName);
            CompoundTag sizeTag = region.getCompound("Size");

            int width  = Math.abs(sizeTag.getInt("x"));
            int height = Math.abs(sizeTag.getInt("y"));
            int length = Math.abs(sizeTag.getInt("z"));

            long volume = (long) width * height * length;
            // Each region is capped at 8,000,000 voxels, and so is the running total across
            // regions. Regions that break either limit are skipped, not counted, and parsing
            // continues with the next region.
            if (volume == 0 || volume > 8_000_000 || totalVolume + volume > 8_000_000) {
                System.out.println("[Applied Automata Security]: Rejected maliciously large or invalid blueprint payload.");
                continue;
            }
            totalVolume += volume;

            // Read palette
            net.minecraft.nbt.ListTag paletteTag = region.getList("BlockStatePalette", Tag.TAG_COMPOUND);
            BlockState[] palette = new BlockState[paletteTag.size()];
            for (int i = 0; i < paletteTag.size(); i++) {
                palette[i] = NbtUtils.readBlockState(
                        lookupProvider.lookupOrThrow(Registries.BLOCK),
                        paletteTag.getCompound(i));
            }

            long[] blockStates = region.getLongArray("BlockStates");
            // Entry width is the bit length of the highest palette index, but never below 2. A
            // 5-entry palette needs 3 bits; a 1- or 2-entry palette still uses 2.
            int bitsPerEntry = Math.max(2, 32 - Integer.numberOfLeadingZeros(palette.length - 1));
            long mask = (1L << bitsPerEntry) - 1;

            // An exception stops only the current region. Tasks already queued from it are kept.
            try {
                for (int y = 0; y < height; y++) {
                    for (int z = 0; z < length; z++) {
                        for (int x = 0; x < width; x++) {
                            BlockPos pos = new BlockPos(x, y, z);

                            // Always clear the voxel in phase 1 when clearArea is true
                            if (clearArea) {
                                destTasks.add(new BlueprintTask(pos, Blocks.AIR.defaultBlockState()));
                            }

                            // Entries are packed bitwise and may span two longs
                            int index = (y * (width * length)) + (z * width) + x;
                            int startBitOffset = index * bitsPerEntry;
                            int startLongIndex = startBitOffset / 64;
                            // This is the long holding the entry's last bit. It differs from
                            // startLongIndex only when the entry crosses a 64-bit boundary. With 3
                            // bits, entry 21 covers bits 63..65, so it spans longs 0 and 1.
                            int endLongIndex   = (((index + 1) * bitsPerEntry) - 1) / 64;
                            int shift = startBitOffset % 64;

                            // A short BlockStates array leaves the remaining voxels unplaced.
                            // Those voxels still get their clearing task.
                            if (startLongIndex >= blockStates.length) continue;

                            long val = blockStates[startLongIndex] >>> shift;
                            if (startLongIndex != endLongIndex && endLongIndex < blockStates.length) {
                                // Only reached when shift > 0, because a spanning entry cannot
                                // start at bit 0. This keeps the shift in 1..63. The high long
                                // supplies the upper bits, which the mask then trims.
                                val |= (blockStates[endLongIndex] << (64 - shift));
                            }
                            int stateId = (int)(val & mask);

                            // Indices that fall outside the palette are skipped. Air entries
                            // produce no build task; when clearArea is set, phase 1 already clears
                            // them.
                            if (stateId >= 0 && stateId < palette.length) {
                                BlockState state = palette[stateId];
                                if (!state.isAir()) {
                                    buildTasks.add(new BlueprintTask(pos, state));
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return new BlueprintResult(destTasks, buildTasks);
    }
}

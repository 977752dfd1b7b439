/*
 * Starts a single-player game with the mod and places a Drone Station at a fixed spot. It gives
 * tests handles on that station: the server and client block entities, the station's grid,
 * stocking and ticking. Static helpers build Litematica-style schematic NBT: schematic wraps one
 * region named Main, region writes the size, palette and packed states, and pack bit-packs palette
 * indices.
 */
package net.melvitia.appliedautomata;

import java.io.File;
import java.util.List;

import appeng.api.config.Actionable;
import appeng.api.stacks.AEItemKey;
import appeng.me.Grid;
import net.melvitia.appliedautomata.block.entity.DroneStationBlockEntity;
import net.melvitia.appliedautomata.init.AppliedautomataModBlocks;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.Item;

/** A new single-player world with the mod loaded and a Drone Station placed in it, as the tests play it. */
class TestWorld {
    /**
     * Blueprint offsets are added to this position, so a 2x1x1 blueprint with offsets (-1, 0, -1)
     * starts at (-1, 64, -4).
     */
    static final BlockPos STATION = new BlockPos(0, 64, -3);
    final Minecraft game;

    /**
     * Flag 3 updates neighbours and sends the change to clients, which clientStation relies on.
     */
    TestWorld(File gameDirectory) {
        game = Minecraft.start(AppliedautomataMod.class, gameDirectory);
        game.serverLevel.setBlock(STATION, AppliedautomataModBlocks.DRONE_STATION.get().defaultBlockState(), 3);
    }

    TestWorld() {
        // Uses the target directory as the game directory.
        this(new File("target"));
    }

    /**
     * Both casts assume the block at STATION is still the station; clientStation reads the client
     * level instead of the server one.
     */
    DroneStationBlockEntity station() { return (DroneStationBlockEntity) game.serverLevel.getBlockEntity(STATION); }
    DroneStationBlockEntity clientStation() { return (DroneStationBlockEntity) game.level.getBlockEntity(STATION); }
    /**
     * Goes through the station's grid node, with a null side, to the concrete Grid, whose stored
     * map, patterns and power the tests use.
     */
    Grid grid() { return (Grid) station().getGridNode(null).getGrid(); }

    void stock(Item item, long count) {
        // MODULATE inserts for real rather than as a simulation.
        grid().insert(AEItemKey.of(item), count, Actionable.MODULATE, null);
    }

    void ticks(int count) {
        for (int i = 0; i < count; i++) game.tick();
    }

    /** Loads the schematic into the station and starts building it, as the menu's two buttons do. */
    void build(CompoundTag schematic, boolean clearArea) {
        station().loadPreview(schematic, clearArea);
        station().startBuilding(game.serverPlayer);
    }

    List<String> panel() { return game.renderFrame().texts; }

    /** A one-region schematic; palette entries are block ids with optional [prop=value,...]. */
    static CompoundTag schematic(int w, int h, int l, String[] palette, int... voxels) {
        CompoundTag root = new CompoundTag();
        CompoundTag regions = new CompoundTag();
        // The palette length sets the bits per entry; the region is named Main, which
        // LitematicaParserTest reads back to overwrite BlockStates.
        regions.put("Main", region(w, h, l, palette, pack(palette.length, voxels)));
        root.put("Regions", regions);
        return root;
    }

    static CompoundTag region(int w, int h, int l, String[] palette, long[] blockStates) {
        CompoundTag region = new CompoundTag();
        CompoundTag size = new CompoundTag();
        // x, y and z hold width, height and length.
        size.putInt("x", w);
        size.putInt("y", h);
        size.putInt("z", l);
        region.put("Size", size);
        ListTag paletteTag = new ListTag();
        for (String entry : palette) {
            // Splitting on both brackets turns "minecraft:oak_door[facing=north,half=lower]" into
            // the id and "facing=north,half=lower"; a plain id gives one part and no Properties
            // tag.
            String[] parts = entry.split("[\\[\\]]");
            CompoundTag state = new CompoundTag();
            state.putString("Name", parts[0]);
            if (parts.length > 1) {
                CompoundTag properties = new CompoundTag();
                for (String p : parts[1].split(",")) properties.putString(p.split("=")[0], p.split("=")[1]);
                state.put("Properties", properties);
            }
            paletteTag.add(state);
        }
        region.put("BlockStatePalette", paletteTag);
        region.putRaw("BlockStates", blockStates);
        return region;
    }

    /** Packs palette indices low bit first, an entry running on into the next long where it must. */
    static long[] pack(int paletteSize, int... voxels) {
        // At least 2 bits, otherwise enough for the largest index: 5 entries need 3 bits, while 2
        // or 3 entries need 2.
        int bits = Math.max(2, 32 - Integer.numberOfLeadingZeros(paletteSize - 1));
        // Rounds up to whole longs: 22 entries of 3 bits are 66 bits, which is two longs.
        long[] longs = new long[(voxels.length * bits + 63) / 64];
        for (int i = 0; i < voxels.length; i++) {
            for (int b = 0; b < bits; b++) {
                int bit = i * bits + b;
                // 1L keeps the shift in long range, since an int shift would wrap at 32; for
                // example, entry 1 at 2 bits fills bits 2 and 3.
                if ((voxels[i] >> b & 1) != 0) longs[bit / 64] |= 1L << (bit % 64);
            }
        }
        return longs;
    }
}

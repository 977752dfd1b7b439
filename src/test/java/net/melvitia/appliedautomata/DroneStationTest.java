/*
 * Drives DroneStationBlockEntity through a fresh TestWorld in each test. A preview is loaded from
 * a schematic that TestWorld.schematic builds, and it may be moved or rotated before it is
 * started. The game is then ticked until the station has sent drones and taken items from the
 * grid, and has either gone back to IDLE or stopped on a status text. The helpers powered, at and
 * stored set up the world and read block states and the grid's item counts. Further tests cover
 * crafting through the grid's patterns map, cancelled block events, save and reload, and the two
 * drone entities used alone.
 */
package net.melvitia.appliedautomata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

import appeng.api.config.Actionable;
import appeng.api.stacks.AEItemKey;
import net.melvitia.appliedautomata.block.entity.DroneStationBlockEntity;
import net.melvitia.appliedautomata.block.entity.DroneStationBlockEntity.StationState;
import net.melvitia.appliedautomata.entity.ConstructionDroneEntity;
import net.melvitia.appliedautomata.entity.DestructionDroneEntityEntity;
import net.melvitia.appliedautomata.init.AppliedautomataModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

class DroneStationTest {
    /**
     * Palette index 0 is air and 1 is stone, so a voxel value of 1 asks for stone and 0 asks for
     * nothing.
     */
    private static final String[] STONE = {"minecraft:air", "minecraft:stone"};
    // A 2x1x1 blueprint loads with offsets (-1, 0, -1), so its two cells land here.
    private static final BlockPos A = new BlockPos(-1, 64, -4), B = new BlockPos(0, 64, -4);

    /**
     * Gives the grid 1000 units of power before anything is built; a count of 0 skips stocking,
     * which the missing-item test relies on.
     */
    private static TestWorld powered(Item item, long count) {
        TestWorld world = new TestWorld();
        world.grid().injectAEPower(1000, Actionable.MODULATE);
        if (count > 0) world.stock(item, count);
        return world;
    }

    private static BlockState at(TestWorld world, BlockPos pos) {
        return world.game.serverLevel.getBlockState(pos);
    }

    /**
     * Reads the grid's stored map directly, so an item with no entry reads 0 rather than failing.
     */
    private static long stored(TestWorld world, Item item) {
        return world.grid().stored.getOrDefault(AEItemKey.of(item), 0L);
    }

    @Test
    void previewSizesOffsetsMovesAndRotation() {
        DroneStationBlockEntity station = new TestWorld().station();
        // Nine by two by five is 90 cells, all zero, so the preview holds only air.
        station.loadPreview(TestWorld.schematic(9, 2, 5, STONE, new int[90]), false);
        assertEquals(StationState.PREVIEW, station.getCurrentState());
        // Packs width, height and length into one number, 925, to check all three at once; this
        // works only because height and length are below 10.
        assertEquals(9 * 100 + 2 * 10 + 5, station.getPreviewW() * 100 + station.getPreviewH() * 10 + station.getPreviewL());
        // X -4 spreads the nine columns over -4..4, centred on the station, and Z -5 puts the five
        // rows at -5..-1, just in front of it.
        assertEquals(-4, station.getOffsetX());
        assertEquals(-5, station.getOffsetZ());

        // From X -4 the move would reach -40,000,004 and is held at -30,000,000; Y 0 plus 5000 is
        // held at 2000; Z -5 plus 3 gives -2 and is not clamped.
        station.moveRelative(-40_000_000, 5000, 3);
        assertEquals(-30_000_000, station.getOffsetX());
        assertEquals(2000, station.getOffsetY());
        assertEquals(-2, station.getOffsetZ());

        // Two quarter turns give 180 degrees, and loading a new preview puts the rotation back to
        // NONE.
        station.rotatePreview();
        station.rotatePreview();
        assertEquals(Rotation.CLOCKWISE_180, station.getRotation());
        station.loadPreview(TestWorld.schematic(9, 2, 5, STONE, new int[90]), false);
        assertEquals(Rotation.NONE, station.getRotation());
    }

    @Test
    void startBuildingActsOnlyFromPreview() {
        TestWorld world = new TestWorld();
        // With no preview loaded the station is IDLE, and starting a build leaves it IDLE.
        world.station().startBuilding(world.game.serverPlayer);
        assertEquals(StationState.IDLE, world.station().getCurrentState());
    }

    @Test
    void wholeBuildClearsPlacesWithStoredItemsAndFinishes() {
        TestWorld world = powered(Items.STONE, 5);
        // The dirt sits in the blueprint's air cell at B, so it is only broken because clearArea
        // is true.
        world.game.serverLevel.setBlock(B, Blocks.DIRT.defaultBlockState(), 3);
        world.build(TestWorld.schematic(2, 1, 1, STONE, 1, 0), true);
        world.ticks(30);

        assertEquals(Blocks.STONE, at(world, A).getBlock());
        assertTrue(at(world, B).isAir());
        // Five stocked minus the one stone placed at A leaves 4.
        assertEquals(4, stored(world, Items.STONE));
        assertEquals(Map.of("minecraft:stone", 1), world.station().getItemsUsedTracker());
        assertEquals(StationState.IDLE, world.station().getCurrentState());
        // The finished-build timer is set on both the server and the client station; after 100
        // more ticks the client's timer has counted down to 0.
        assertTrue(world.station().displayDoneTimer > 0 && world.clientStation().displayDoneTimer > 0);
        world.ticks(100);
        assertEquals(0, world.clientStation().displayDoneTimer);
    }

    @Test
    void physicsPassBreaksBlocksThatCanNoLongerStand() {
        TestWorld world = powered(Items.STONE, 1);
        // The torch is set over air at local (1, 1, 0), an air cell of the blueprint, by a
        // setBlock that does not check survival; clearArea is false, so only a check on whether
        // blocks can stand removes it.
        world.game.serverLevel.setBlock(B.above(), Blocks.TORCH.defaultBlockState(), 3);
        world.build(TestWorld.schematic(2, 2, 1, STONE, 1, 0, 0, 0), false);
        world.ticks(5);
        assertTrue(at(world, B.above()).isAir());
    }

    @Test
    void rotatedBuildTurnsPositionsAndFacings() {
        TestWorld world = powered(Items.OAK_DOOR, 1);
        // Voxels 0, 1 put the north-facing lower door at local (1, 0, 0). The rotation is set
        // between loading and starting because loadPreview resets it, so build() cannot be used
        // here.
        world.station().loadPreview(TestWorld.schematic(2, 1, 1, new String[] {"minecraft:air", "minecraft:oak_door[facing=north,half=lower]"}, 0, 1), false);
        // One clockwise quarter turn, which turns the north-facing door to face east.
        world.station().rotatePreview();
        world.station().startBuilding(world.game.serverPlayer);
        world.ticks(30);
        // Local (1, 0, 0) turns to (0, 0, 1), then takes the (-1, 0, -1) offset.
        assertEquals(Direction.EAST, at(world, new BlockPos(-1, 64, -3)).getValue(BlockStateProperties.HORIZONTAL_FACING));
    }

    @Test
    void craftsAMissingItemAndBuildsWithIt() {
        TestWorld world = powered(Items.COBBLESTONE, 1);
        // Maps stone to cobblestone in the grid's patterns, so stone is craftable from the one
        // stocked cobblestone.
        world.grid().patterns.put(AEItemKey.of(Items.STONE), AEItemKey.of(Items.COBBLESTONE));
        world.build(TestWorld.schematic(1, 1, 1, STONE, 1), false);
        // Each tick moves the request one step: requesting, then calculating, then crafting.
        world.ticks(1);
        assertEquals("Requesting: Stone", world.station().getCurrentTaskName());
        world.ticks(1);
        assertEquals("Calculating Craft: Stone", world.station().getCurrentTaskName());
        world.ticks(1);
        assertEquals("Crafting: Stone", world.station().getCurrentTaskName());
        world.ticks(20);
        // A 1x1x1 blueprint has X offset 0 and Z offset -1, so its only cell is (0, 64, -4).
        assertEquals(Blocks.STONE, at(world, new BlockPos(0, 64, -4)).getBlock());
        assertEquals(0, stored(world, Items.COBBLESTONE));
        assertEquals(Map.of("minecraft:stone", 1), world.station().getItemsUsedTracker());
    }

    @Test
    void anItemThatTurnsUpDropsItsCraftingCalculation() {
        TestWorld world = powered(Items.COBBLESTONE, 1);
        world.grid().patterns.put(AEItemKey.of(Items.STONE), AEItemKey.of(Items.COBBLESTONE));
        // Here palette index 0 is stone, so voxel 0 asks for stone at A and voxel 1 asks for glass
        // at B; glass has no pattern and is never stocked.
        world.build(TestWorld.schematic(2, 1, 1, new String[] {"minecraft:stone", "minecraft:glass"}, 0, 1), false);
        world.ticks(1);
        // After one tick the stone request has begun; the stone stocked now is found in storage,
        // so its crafting calculation is dropped and the cobblestone is kept.
        world.stock(Items.STONE, 1);
        world.ticks(30);
        // The glass is never crafted, so its cell stays empty and the stone plan is never submitted.
        assertEquals("Missing Item: Glass", world.station().getCurrentTaskName());
        assertTrue(at(world, B).isAir());
        assertEquals(1, stored(world, Items.COBBLESTONE));
    }

    @Test
    void missingItemsAndMissingPowerHoldTheBuild() {
        // Count 0 gives power but no stone, and there is no pattern, so the stone can be neither
        // taken nor crafted.
        TestWorld world = powered(Items.STONE, 0);
        world.build(TestWorld.schematic(1, 1, 1, STONE, 1), false);
        world.ticks(3);
        assertEquals("Missing Item: Stone", world.station().getCurrentTaskName());
        assertEquals(1, world.station().getRemainingBlocks());

        // This world gets no injected power, only three stones.
        world = new TestWorld();
        world.stock(Items.STONE, 3);
        world.build(TestWorld.schematic(3, 1, 1, STONE, 1, 1, 1), false);
        world.ticks(2);
        // The first drone left with nothing to pay for; the next tick its upkeep finds no power.
        assertEquals("Network Out of Power!", world.station().getCurrentTaskName());
        // One of the three stones was taken for the first drone before power ran out.
        assertEquals(2, stored(world, Items.STONE));
    }

    @Test
    void cancelledBreakAndPlaceEventsSkipTheirBlocks() {
        TestWorld world = powered(Items.STONE, 5);
        // Cancels every cancellable block event in this test's level; nothing here removes the
        // listener, so the level check keeps it away from worlds that other tests build.
        NeoForge.EVENT_BUS.addListener(BlockEvent.class, event -> {
            if (event.getLevel() == world.game.serverLevel && event instanceof net.neoforged.bus.api.ICancellableEvent c) c.setCanceled(true);
        });
        world.game.serverLevel.setBlock(B, Blocks.DIRT.defaultBlockState(), 3);
        world.build(TestWorld.schematic(2, 1, 1, STONE, 1, 0), true);
        world.ticks(30);
        assertEquals(Blocks.DIRT, at(world, B).getBlock());
        assertTrue(at(world, A).isAir());
        // Neither block changed and the stock is still 5, so the cancelled placement left no stone
        // spent.
        assertEquals(5, stored(world, Items.STONE));
    }

    @Test
    void upperHalvesAndBedHeadsTakeNoItem() {
        TestWorld world = powered(Items.OAK_DOOR, 1);
        world.stock(Items.RED_BED, 1);
        // Indices: 1 is the lower door, 2 the upper door, 3 the bed foot and 4 the bed head.
        String[] palette = {"minecraft:air", "minecraft:oak_door[half=lower]", "minecraft:oak_door[half=upper]",
                "minecraft:red_bed[part=foot]", "minecraft:red_bed[part=head]"};
        // In y, z, x order on a 3-wide row, voxels 1, 3, 4 fill the bottom row with the door, the
        // bed foot and the bed head; 2 puts the upper door at local (0, 1, 0), and the last two
        // voxels are air.
        world.build(TestWorld.schematic(3, 2, 1, palette, 1, 3, 4, 2, 0, 0), false);
        world.ticks(30);
        // Only one door and one bed were stocked and each is counted once, so the upper half and
        // the bed head took no item.
        assertEquals(Map.of("minecraft:oak_door", 1, "minecraft:red_bed", 1), world.station().getItemsUsedTracker());
        // The X offset for width 3 is -1, so local (0, 1, 0) lands at (-1, 65, -4) and local (2,
        // 0, 0) lands at (1, 64, -4).
        assertEquals(Blocks.OAK_DOOR, at(world, new BlockPos(-1, 65, -4)).getBlock());
        assertEquals(Blocks.RED_BED, at(world, new BlockPos(1, 64, -4)).getBlock());
    }

    @Test
    void saveAndLoadKeepThePreviewAndProgress() {
        TestWorld world = powered(Items.STONE, 1);
        // Two stones with clearArea true, but only one stone is stocked, so the build is still
        // running when it is saved.
        world.station().loadPreview(TestWorld.schematic(2, 1, 1, STONE, 1, 1), true);
        world.station().moveRelative(3, 4, 5);
        world.station().rotatePreview();
        world.station().startBuilding(world.game.serverPlayer);
        world.ticks(3);

        CompoundTag saved = world.station().saveWithFullMetadata(RegistryAccess.BUILTIN);
        // A fresh block entity with the same position and state, filled only from the saved tag.
        DroneStationBlockEntity loaded = new DroneStationBlockEntity(TestWorld.STATION, world.station().getBlockState());
        loaded.loadWithComponents(saved, RegistryAccess.BUILTIN);
        // Saving the loaded copy gives the same tag, so every saved field is read back.
        assertEquals(saved, loaded.saveWithFullMetadata(RegistryAccess.BUILTIN));
        assertEquals(StationState.BUILDING, loaded.getCurrentState());
        assertEquals(Rotation.CLOCKWISE_90, loaded.getRotation());
        // The 2-wide preview's default X of -1 plus the move of 3.
        assertEquals(2, loaded.getOffsetX());
        assertEquals(Map.of("minecraft:stone", 1), loaded.getItemsUsedTracker());
    }

    @Test
    void aReloadedBuildGoesOnAndAnEmptyOneFinishes() {
        TestWorld world = powered(Items.STONE, 3);
        // Three stones in a row at A, B and (1, 64, -4), with exactly three stocked.
        world.build(TestWorld.schematic(3, 1, 1, STONE, 1, 1, 1), false);
        world.ticks(1);
        CompoundTag saved = world.station().saveWithFullMetadata(RegistryAccess.BUILTIN);

        // The first drone is in flight when the world is saved; the other two blocks are still queued.
        TestWorld reloaded = powered(Items.STONE, 5);
        reloaded.station().loadWithComponents(saved, RegistryAccess.BUILTIN);
        reloaded.ticks(30);
        assertEquals(StationState.IDLE, reloaded.station().getCurrentState());
        // Five stones minus the two queued ones leaves 3; the block whose drone was in flight, at
        // A, is not placed in the reloaded world.
        assertEquals(3, stored(reloaded, Items.STONE));
        assertTrue(at(reloaded, A).isAir() && at(reloaded, B).getBlock() == Blocks.STONE);

        // The first world's station gets an all-air 1x1x1 blueprint; with nothing to place or
        // clear, it is IDLE again within two ticks.
        world.build(TestWorld.schematic(1, 1, 1, STONE, 0), false);
        world.ticks(2);
        assertEquals(StationState.IDLE, world.station().getCurrentState());
    }

    @Test
    void dronesPlaceAndBreakTheirTargetsOnArrival() {
        TestWorld world = new TestWorld();
        var level = world.game.serverLevel;
        level.difficulty = net.minecraft.world.Difficulty.PEACEFUL;
        level.setBlock(B, Blocks.DIRT.defaultBlockState(), 3);
        ConstructionDroneEntity builder = AppliedautomataModEntities.CONSTRUCTION_DRONE.get().create(level);
        // Both drones start at y 70.5, six blocks above the target row.
        builder.moveTo(-1.5, 70.5, -3.5, 0, 0);
        builder.setTarget(A, Blocks.GLASS.defaultBlockState());
        DestructionDroneEntityEntity breaker = AppliedautomataModEntities.DESTRUCTION_DRONE_ENTITY.get().create(level);
        breaker.moveTo(0.5, 70.5, -3.5, 0, 0);
        breaker.setTarget(B);
        level.addFreshEntity(builder);
        level.addFreshEntity(breaker);
        // Neither target changes for 19 ticks; both drones act on the 20th tick, and no entity is
        // left afterwards.
        world.ticks(19);
        assertTrue(at(world, A).isAir() && at(world, B).getBlock() == Blocks.DIRT);
        world.ticks(1);
        assertEquals(Blocks.GLASS, at(world, A).getBlock());
        assertTrue(at(world, B).isAir());
        assertTrue(level.getEntities().isEmpty());
    }
}

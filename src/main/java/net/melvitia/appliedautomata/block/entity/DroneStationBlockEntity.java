/*
 * Runs a drone-driven build job for a block that holds a blueprint, drawing power, items and
 * crafts from an attached AE2 grid. A blueprint enters through loadPreview, which sets the box
 * size and a centred offset. moveRelative and rotatePreview then adjust where it lands, and
 * startBuilding parses it into a destruction queue and a construction queue. While building, each
 * server tick pays power per active drone, spawns drones toward the rotated and offset targets
 * (destruction first), and takes items from a crafted-item buffer, storage, or a crafting request.
 * When the queues drain, a sweep over the box breaks blocks that can no longer survive, and the
 * station returns to idle. All display state reaches clients through the full-save update tag.
 */
package net.melvitia.appliedautomata.block.entity;

import appeng.api.config.Actionable;
import appeng.api.config.PowerMultiplier;
import appeng.api.networking.GridFlags;
import appeng.api.networking.GridHelper;
import appeng.api.networking.IGridNode;
import appeng.api.networking.IGridNodeListener;
import appeng.api.networking.IInWorldGridNodeHost;
import appeng.api.networking.IManagedGridNode;
import appeng.api.networking.crafting.CalculationStrategy;
import appeng.api.networking.crafting.ICraftingLink;
import appeng.api.networking.crafting.ICraftingPlan;
import appeng.api.networking.crafting.ICraftingRequester;
import appeng.api.networking.crafting.ICraftingService;
import appeng.api.networking.crafting.ICraftingSimulationRequester;
import appeng.api.networking.crafting.ICraftingSubmitResult;
import appeng.api.networking.energy.IEnergyService;
import appeng.api.networking.security.IActionHost;
import appeng.api.networking.security.IActionSource;
import appeng.api.networking.storage.IStorageService;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.AEKey;

import com.google.common.collect.ImmutableSet;
import com.mojang.authlib.GameProfile;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.BlockSnapshot;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.common.util.FakePlayerFactory;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.melvitia.appliedautomata.entity.ConstructionDroneEntity;
import net.melvitia.appliedautomata.entity.DestructionDroneEntityEntity;
import net.melvitia.appliedautomata.init.AppliedautomataModBlockEntities;
import net.melvitia.appliedautomata.init.AppliedautomataModEntities;
import net.melvitia.appliedautomata.util.BlueprintTask;
import net.melvitia.appliedautomata.util.LitematicaParser;
import net.melvitia.appliedautomata.world.inventory.BlueprintMenuScreenMenu;

public class DroneStationBlockEntity extends RandomizableContainerBlockEntity implements WorldlyContainer, IInWorldGridNodeHost, IActionHost, ICraftingRequester, ICraftingSimulationRequester {
    /**
     * Nine general slots, saved with the block unless a loot table is set and exposed on every
     * face.
     */
    private NonNullList<ItemStack> stacks = NonNullList.withSize(9, ItemStack.EMPTY);
    /**
     * Grid node created in onLoad on the server and destroyed in setRemoved; its listener marks
     * this entity changed so node data is saved.
     */
    private final IManagedGridNode mainNode;

    /**
     * Moves from IDLE to PREVIEW in loadPreview, to BUILDING in startBuilding, and back to IDLE
     * after the physics pass ends.
     */
    public enum StationState { IDLE, PREVIEW, BUILDING }
    private StationState currentState = StationState.IDLE;
    /**
     * Raw blueprint NBT, null until loadPreview. The client parses it for the preview and the
     * server for the work queues.
     */
    private CompoundTag storedBlueprint = null;
    /**
     * Passed as the parser's third argument by startBuilding and by the reparse in tick; the
     * client preview always passes false.
     */
    private boolean willClearArea = false;

    /**
     * Ticks left to show the finished state. It is set to 100 when a job ends and counts down on
     * both sides; the server re-syncs when it reaches zero.
     */
    public int displayDoneTimer = 0;
    private String currentTaskName = "";
    private UUID ownerUUID = null;
    /**
     * Items consumed so far, keyed by registry id string; cleared by loadPreview and
     * startBuilding.
     */
    private Map<String, Integer> itemsUsedTracker = new HashMap<>();

    /**
     * Offset from the station to the blueprint origin, added after each local position has been
     * rotated.
     */
    private int offsetX = 0;
    private int offsetY = 0;
    private int offsetZ = 0;
    private Rotation rotation = Rotation.NONE;
    /**
     * Box size taken from the blueprint's first region as absolute values; sets the initial
     * offsets and bounds the physics sweep.
     */
    private int previewW = 0, previewH = 0, previewL = 0;

    /**
     * Client-side parsed construction list, set back to null whenever the blueprint or state
     * changes so the next getPreviewBlocks parses again.
     */
    private List<BlueprintTask> clientPreviewCache = null;
    /**
     * Pending work, rebuilt from the blueprint rather than saved; destruction tasks are always
     * handed out before any construction task.
     */
    private Queue<BlueprintTask> destQueue = new LinkedList<>();
    private Queue<BlueprintTask> buildQueue = new LinkedList<>();

    /**
     * Both values are derived from the job size in startBuilding.
     */
    private int spawnsPerTick = 1;
    private double dynamicDroneSpeed = 0.3;

    /**
     * Count tasks while drones are being spawned, then count box positions during the physics
     * pass.
     */
    private int totalBlocks = 0;
    private int remainingBlocks = 0;

    /**
     * During the physics pass, updateIndex is the next linear position in the box to check.
     */
    private boolean isApplyingPhysics = false;
    private int updateIndex = 0;

    /**
     * At most one crafting calculation is pending at a time; it is turned into a job in tick once
     * it finishes.
     */
    private java.util.concurrent.Future<ICraftingPlan> craftingFuture = null;
    /**
     * The single submitted crafting job, reported by getRequestedJobs and cleared by
     * jobStateChange or when the item is found elsewhere.
     */
    private ICraftingLink activeCraftingLink = null;
    // Crafted items delivered by the network, consumed before pulling from storage
    private long internalBuffer = 0;
    /**
     * The item the buffer was requested for; buffered units are only spent when a task needs
     * exactly this item.
     */
    private net.minecraft.world.item.Item bufferedItem = null;

    public DroneStationBlockEntity(BlockPos position, BlockState state) {
        super(AppliedautomataModBlockEntities.DRONE_STATION.get(), position, state);
        // The listener receives this entity as owner and marks it changed whenever the node
        // reports data to save.
        this.mainNode = GridHelper.createManagedNode(this, new IGridNodeListener<>() {
            @Override
            public void onSaveChanges(DroneStationBlockEntity owner, IGridNode node) {
                owner.setChanged();
            }
        });
        // The node needs a grid channel to be active and draws 1 AE per tick while idle.
        this.mainNode.setFlags(GridFlags.REQUIRE_CHANNEL);
        this.mainNode.setIdlePowerUsage(1.0D);
        this.mainNode.setInWorldNode(true);
        this.mainNode.setVisualRepresentation(new ItemStack(state.getBlock()));
    }

    public String getCurrentTaskName() { return currentTaskName; }
    public Map<String, Integer> getItemsUsedTracker() { return itemsUsedTracker; }

    /**
     * Returns false for the upper half of two-block blocks and the head of beds, so tick takes no
     * item for them. A door or bed therefore costs one item, paid by its lower half or foot.
     */
    public boolean requiresItemToPlace(BlockState state) {
        if (state.hasProperty(BlockStateProperties.DOUBLE_BLOCK_HALF) && state.getValue(BlockStateProperties.DOUBLE_BLOCK_HALF) == DoubleBlockHalf.UPPER) return false;
        if (state.hasProperty(BlockStateProperties.BED_PART) && state.getValue(BlockStateProperties.BED_PART) == BedPart.HEAD) return false;
        return true;
    }

    /**
     * Client-only. It returns an empty list on the server, when idle, or without a blueprint. The
     * parse passes false for clearing, so the preview shows construction tasks only.
     */
    public List<BlueprintTask> getPreviewBlocks() {
        if (this.level != null && this.level.isClientSide() && (currentState == StationState.PREVIEW || currentState == StationState.BUILDING) && storedBlueprint != null) {
            if (clientPreviewCache == null) {
                LitematicaParser.BlueprintResult result = LitematicaParser.parse(storedBlueprint, this.level.registryAccess(), false);
                clientPreviewCache = new ArrayList<>(result.constructionQueue);
            }
            return clientPreviewCache;
        }
        return Collections.emptyList();
    }

    /**
     * Clamps x and z to ±30,000,000 and y to ±2000; for example offsetY 1999 moved by +5 becomes
     * 2000. Offsets are read on every build tick, so a move during a build shifts where later
     * tasks land.
     */
    public void moveRelative(int dx, int dy, int dz) {
        this.offsetX = Mth.clamp(this.offsetX + dx, -30000000, 30000000);
        this.offsetY = Mth.clamp(this.offsetY + dy, -2000, 2000);
        this.offsetZ = Mth.clamp(this.offsetZ + dz, -30000000, 30000000);
        setChanged();
        // The block update sends the full update tag, so clients redraw the preview at the new
        // offset.
        if (this.level != null) this.level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(), Block.UPDATE_ALL);
    }

    /**
     * Each call turns a further 90° clockwise; four calls return to NONE.
     */
    public void rotatePreview() {
        this.rotation = this.rotation.getRotated(Rotation.CLOCKWISE_90);
        setChanged();
        if (this.level != null) this.level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(), Block.UPDATE_ALL);
    }

    /**
     * Resets rotation, cache, tracker and physics state. It then centres the box on x and places
     * it entirely at negative z from the station. For a 9×4×6 region the offsets are -4, 0, -6, so
     * before rotation the box spans x -4..4 and z -6..-1. A tag without Regions leaves the size at
     * zero.
     */
    public void loadPreview(CompoundTag blueprintData, boolean clearArea) {
        this.storedBlueprint = blueprintData;
        this.willClearArea = clearArea;
        this.currentState = StationState.PREVIEW;
        this.rotation = Rotation.NONE;
        this.clientPreviewCache = null;
        this.itemsUsedTracker.clear();
        this.isApplyingPhysics = false;
        this.updateIndex = 0;

        this.previewW = 0; this.previewH = 0; this.previewL = 0;
        if (blueprintData.contains("Regions")) {
            CompoundTag regions = blueprintData.getCompound("Regions");
            // Only the first region defines the preview size
            for (String key : regions.getAllKeys()) {
                CompoundTag sizeTag = regions.getCompound(key).getCompound("Size");
                this.previewW = Math.abs(sizeTag.getInt("x"));
                this.previewH = Math.abs(sizeTag.getInt("y"));
                this.previewL = Math.abs(sizeTag.getInt("z"));
                break;
            }
        }
        this.offsetX = -(this.previewW / 2);
        this.offsetY = 0;
        this.offsetZ = -this.previewL;

        setChanged();
        if (this.level != null) this.level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(), Block.UPDATE_ALL);
    }

    /**
     * Does nothing unless the station is in PREVIEW with a blueprint. A null activator keeps the
     * previously recorded owner. Queue sizes give totalBlocks, which also sets the spawn rate and
     * drone speed.
     */
    public void startBuilding(Player activator) {
        if (currentState == StationState.PREVIEW && storedBlueprint != null) {
            if (activator != null) ownerUUID = activator.getUUID();

            LitematicaParser.BlueprintResult result = LitematicaParser.parse(storedBlueprint, this.level.registryAccess(), willClearArea);

            this.destQueue = result.destructionQueue;
            this.buildQueue = result.constructionQueue;

            this.totalBlocks = destQueue.size() + buildQueue.size();
            this.remainingBlocks = totalBlocks;

            // Example: 5000 tasks give ceil(5000/2400) = 3 spawns per tick and a speed of 0.3 +
            // 0.15 = 0.45. 100 tasks give 1 spawn and a speed of 0.35. The 2.0 speed cap is
            // reached at 34 spawns per tick.
            this.spawnsPerTick = Math.max(1, (int)Math.ceil(totalBlocks / 2400.0));
            this.dynamicDroneSpeed = Math.min(2.0, 0.3 + (spawnsPerTick * 0.05));

            this.currentState = StationState.BUILDING;
            this.currentTaskName = "Initializing Swarm...";
            this.clientPreviewCache = null;
            this.itemsUsedTracker.clear();
            this.isApplyingPhysics = false;
            this.updateIndex = 0;

            setChanged();
            if (this.level != null) this.level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(), Block.UPDATE_ALL);
        }
    }

    /**
     * Runs on both sides. The client only counts down the done timer, and all build work happens
     * on the server while in BUILDING.
     */
    public void tick(Level level, BlockPos pos, BlockState state) {
        if (displayDoneTimer > 0) {
            displayDoneTimer--;
            if (!level.isClientSide() && displayDoneTimer == 0) {
                setChanged();
                level.sendBlockUpdated(pos, state, state, Block.UPDATE_ALL);
            }
        }

        if (!level.isClientSide() && currentState == StationState.BUILDING) {

            // While this pass runs, it replaces drone spawning entirely and returns early each
            // tick.
            if (isApplyingPhysics) {
                // Final pass: break blocks in the blueprint area that can no longer survive where they are
                int volume = previewW * previewH * previewL;
                if (volume <= 0) {
                    isApplyingPhysics = false;
                    currentState = StationState.IDLE;
                    return;
                }

                // Checks at most 500 positions per tick; a volume of 1200 takes three ticks of
                // 500, 500 and 200.
                int blocksToProcess = Math.min(500, volume - updateIndex);

                for (int i = 0; i < blocksToProcess; i++) {
                    // The index walks x fastest, then z, then y. With W=4 and L=3 each layer holds
                    // 12 positions, so index 17 gives y=1, rem=5, z=1, x=1.
                    int y = updateIndex / (previewW * previewL);
                    int rem = updateIndex % (previewW * previewL);
                    int z = rem / previewW;
                    int x = rem % previewW;

                    BlockPos localStartOffset = new BlockPos(x, y, z);
                    // Uses the same transform as the tasks: rotate the local position about the
                    // blueprint origin, then add the offset to the station position.
                    BlockPos rotatedStartOffset = localStartOffset.rotate(rotation);
                    BlockPos targetPos = pos.offset(rotatedStartOffset.getX() + offsetX, rotatedStartOffset.getY() + offsetY, rotatedStartOffset.getZ() + offsetZ);

                    BlockState stateAt = level.getBlockState(targetPos);
                    if (!stateAt.isAir() && !stateAt.canSurvive(level, targetPos)) {
                        // Passing true drops the broken block's items.
                        level.destroyBlock(targetPos, true);
                    }
                    updateIndex++;
                }

                remainingBlocks = volume - updateIndex;
                currentTaskName = "Updating Physics...";

                // On completion, counters reset, the state returns to IDLE, and the done timer
                // starts at 100 ticks.
                if (updateIndex >= volume) {
                    isApplyingPhysics = false;
                    updateIndex = 0;
                    totalBlocks = 0;
                    remainingBlocks = 0;
                    currentState = StationState.IDLE;
                    displayDoneTimer = 100;
                    clientPreviewCache = null;
                }

                setChanged();
                // Syncs clients every tenth game tick, plus once on completion so the IDLE state
                // is not missed.
                if (level.getGameTime() % 10 == 0 || currentState == StationState.IDLE) {
                    level.sendBlockUpdated(pos, state, state, Block.UPDATE_ALL);
                }
                return;
            }

            if (destQueue.isEmpty() && buildQueue.isEmpty() && !isApplyingPhysics) {
                // The queues are not saved: after a reload they are parsed again, and the tasks
                // handed out before, from each queue's head, are dropped to the saved count.
                LitematicaParser.BlueprintResult result = LitematicaParser.parse(storedBlueprint, level.registryAccess(), willClearArea);
                this.destQueue = result.destructionQueue;
                this.buildQueue = result.constructionQueue;
                while (destQueue.size() + buildQueue.size() > remainingBlocks) (destQueue.isEmpty() ? buildQueue : destQueue).poll();
            }

            // Only drones within 128 blocks whose station position equals this one count as
            // active; the total of all nearby drones feeds the global cap.
            List<ConstructionDroneEntity> nearbyConsDrones = level.getEntitiesOfClass(ConstructionDroneEntity.class, new net.minecraft.world.phys.AABB(pos).inflate(128.0));
            List<DestructionDroneEntityEntity> nearbyDestDrones = level.getEntitiesOfClass(DestructionDroneEntityEntity.class, new net.minecraft.world.phys.AABB(pos).inflate(128.0));

            int myActiveDrones = 0;
            for (ConstructionDroneEntity d : nearbyConsDrones) if (pos.equals(d.getStationPos())) myActiveDrones++;
            for (DestructionDroneEntityEntity d : nearbyDestDrones) if (pos.equals(d.getStationPos())) myActiveDrones++;

            IGridNode node = mainNode.getNode();
            boolean hasPower = true;
            if (node != null && node.getGrid() != null && myActiveDrones > 0) {
                IEnergyService energy = node.getGrid().getService(IEnergyService.class);
                // Charges 1 AE per active drone per tick. If less comes back, no drone spawns this
                // tick. With no node or grid, power is not checked.
                double extracted = energy.extractAEPower(myActiveDrones, Actionable.MODULATE, PowerMultiplier.ONE);
                if (extracted < myActiveDrones) hasPower = false;
            }

            FakePlayer fakePlayer = null;
            if (ownerUUID != null && level instanceof ServerLevel serverLevel) {
                // The fake player carries the owner's UUID under a fixed name. It exists only to
                // post break and place events so other handlers can cancel them; without an owner,
                // no events are posted.
                fakePlayer = FakePlayerFactory.get(serverLevel, new GameProfile(ownerUUID, "AutomataSwarm"));
            }

            int prevRemaining = remainingBlocks;
            int spawned = 0;
            int checks = 0;
            String tempStatus = "Idle";

            if (!hasPower) {
                tempStatus = "Network Out of Power!";
            } else if (myActiveDrones > 250 || (nearbyConsDrones.size() + nearbyDestDrones.size()) > 1000) {
                tempStatus = "Swarm at Max Capacity";
            } else {
                // checks caps the tasks examined per tick across both loops at 2000, which bounds
                // how many already-finished tasks can be skipped in one tick.
                while (spawned < this.spawnsPerTick && !destQueue.isEmpty() && checks < 2000) {
                    tempStatus = "Clearing Area...";
                    checks++;
                    BlueprintTask task = destQueue.peek();
                    BlockPos rotatedOffset = task.pos().rotate(rotation);
                    BlockPos targetPos = pos.offset(rotatedOffset.getX() + offsetX, rotatedOffset.getY() + offsetY, rotatedOffset.getZ() + offsetZ);

                    // A target that is already air counts as done without a drone.
                    if (level.getBlockState(targetPos).isAir()) {
                        destQueue.poll();
                        remainingBlocks--;
                        continue;
                    }

                    if (fakePlayer != null) {
                        BlockEvent.BreakEvent breakEvent = new BlockEvent.BreakEvent(level, targetPos, level.getBlockState(targetPos), fakePlayer);
                        NeoForge.EVENT_BUS.post(breakEvent);
                        // A cancelled break is dropped, not retried, and counts as done.
                        if (breakEvent.isCanceled()) {
                            destQueue.poll();
                            remainingBlocks--;
                            continue;
                        }
                    }

                    // The destruction drone is spawned at the top centre of the station block and
                    // given the target, speed and home station.
                    destQueue.poll();
                    DestructionDroneEntityEntity drone = AppliedautomataModEntities.DESTRUCTION_DRONE_ENTITY.get().create(level);
                    if (drone != null) {
                        drone.moveTo(pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5, 0, 0);
                        drone.setTarget(targetPos);
                        drone.setSpeed(dynamicDroneSpeed);
                        drone.setStationPos(pos);
                        level.addFreshEntity(drone);
                        spawned++;
                    }
                }

                // Construction only begins once every destruction task has been handed out.
                while (spawned < this.spawnsPerTick && destQueue.isEmpty() && !buildQueue.isEmpty() && checks < 2000) {
                    checks++;
                    BlueprintTask task = buildQueue.peek();
                    BlockPos rotatedOffset = task.pos().rotate(rotation);
                    BlockPos targetPos = pos.offset(rotatedOffset.getX() + offsetX, rotatedOffset.getY() + offsetY, rotatedOffset.getZ() + offsetZ);
                    // The blueprint state is rotated to match the rotation applied to its
                    // position.
                    BlockState finalState = task.state().rotate(level, targetPos, rotation);

                    // Only the block type is compared, so a target of the right block counts as
                    // done whatever its properties.
                    if (level.getBlockState(targetPos).getBlock() == finalState.getBlock()) {
                        buildQueue.poll();
                        remainingBlocks--;
                        continue;
                    }

                    // Air targets post no place event.
                    if (fakePlayer != null && finalState.getBlock() != Blocks.AIR) {
                        BlockSnapshot snap = BlockSnapshot.create(level.dimension(), level, targetPos);
                        BlockEvent.EntityPlaceEvent placeEvent = new BlockEvent.EntityPlaceEvent(snap, finalState, fakePlayer);
                        NeoForge.EVENT_BUS.post(placeEvent);
                        if (placeEvent.isCanceled()) {
                            buildQueue.poll();
                            remainingBlocks--;
                            continue;
                        }
                    }

                    // An item is sought first in the crafted buffer, then in grid storage, and
                    // then through a crafting request. Air and free parts need none.
                    boolean hasItems = false;
                    boolean isFree = !requiresItemToPlace(finalState);
                    net.minecraft.world.item.Item requiredItem = finalState.getBlock().asItem();
                    String itemName = requiredItem == net.minecraft.world.item.Items.AIR ? "Air" : requiredItem.getDescription().getString();

                    if (requiredItem != net.minecraft.world.item.Items.AIR && !isFree) {
                        // Spending buffered items clears the link so that a later shortage can
                        // start a new request.
                        if (internalBuffer > 0 && bufferedItem == requiredItem) {
                            internalBuffer--;
                            hasItems = true;
                            activeCraftingLink = null;
                        }

                        if (!hasItems) {
                            // Breaking leaves the task at the head of the queue, to be retried on
                            // a later tick; the same holds for every break below.
                            if (node == null || node.getGrid() == null) {
                                tempStatus = "Network Offline";
                                break;
                            }

                            AEItemKey itemKey = AEItemKey.of(requiredItem);
                            if (itemKey != null) {
                                IStorageService storage = node.getGrid().getService(IStorageService.class);
                                IActionSource source = IActionSource.ofMachine(this);

                                // Takes exactly one item from grid storage, acting as this
                                // machine.
                                long extracted = storage.getInventory().extract(itemKey, 1, Actionable.MODULATE, source);

                                if (extracted > 0) {
                                    hasItems = true;
                                    // The item turned up in storage, so any crafting job or
                                    // calculation still running for this station is cancelled.
                                    if (activeCraftingLink != null) {
                                        activeCraftingLink.cancel();
                                        activeCraftingLink = null;
                                    }
                                    if (craftingFuture != null) craftingFuture.cancel(true);
                                    craftingFuture = null;
                                } else {
                                    // Handles a shortage in three stages across ticks. With a job
                                    // already running, it waits. With a calculation pending, it
                                    // waits until done and then submits the plan. With neither, it
                                    // starts a calculation for one item if the item is craftable.
                                    ICraftingService crafting = node.getGrid().getService(ICraftingService.class);

                                    if (activeCraftingLink != null) {
                                        tempStatus = "Crafting: " + itemName;
                                        break;
                                    } else if (craftingFuture != null) {
                                        tempStatus = "Calculating Craft: " + itemName;
                                        if (craftingFuture.isDone()) {
                                            try {
                                                ICraftingPlan plan = craftingFuture.get();
                                                // Any exception from the plan or the submission is
                                                // swallowed. The future is cleared either way, so a
                                                // failed attempt leads to a fresh calculation on a
                                                // later tick.
                                                ICraftingSubmitResult result = crafting.submitJob(plan, this, null, false, source);
                                                if (result.successful()) {
                                                    activeCraftingLink = result.link();
                                                    // Marks the buffer for this item so units delivered
                                                    // by the job are spent only on matching tasks.
                                                    bufferedItem = requiredItem;
                                                }
                                            } catch (Exception ignored) {}
                                            craftingFuture = null;
                                        }
                                        break;
                                    } else {
                                        if (crafting.isCraftable(itemKey)) {
                                            craftingFuture = crafting.beginCraftingCalculation(level, this, itemKey, 1, CalculationStrategy.REPORT_MISSING_ITEMS);
                                            tempStatus = "Requesting: " + itemName;
                                        } else {
                                            tempStatus = "Missing Item: " + itemName;
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        // Free parts and air placements proceed without any item.
                        hasItems = true;
                    }

                    // The task is removed only here, after its item is secured; paid items are
                    // counted under their registry id.
                    if (hasItems) {
                        tempStatus = "Placing: " + itemName;
                        buildQueue.poll();

                        if (requiredItem != net.minecraft.world.item.Items.AIR && !isFree) {
                            String key = net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(requiredItem).toString();
                            itemsUsedTracker.put(key, itemsUsedTracker.getOrDefault(key, 0) + 1);
                        }

                        ConstructionDroneEntity drone = AppliedautomataModEntities.CONSTRUCTION_DRONE.get().create(level);
                        if (drone != null) {
                            // The construction drone starts at the top centre of the station and
                            // carries both the target position and the rotated block state.
                            drone.moveTo(pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5, 0, 0);
                            drone.setTarget(targetPos, finalState);
                            drone.setSpeed(dynamicDroneSpeed);
                            drone.setStationPos(pos);
                            level.addFreshEntity(drone);
                            spawned++;
                        }
                    } else break;
                }
            }

            // Recounting from the queue sizes replaces the per-skip decrements, so the count
            // always equals the number of tasks still queued.
            remainingBlocks = destQueue.size() + buildQueue.size();

            boolean statusChanged = !this.currentTaskName.equals(tempStatus);
            if (statusChanged) {
                this.currentTaskName = tempStatus;
            }

            // The physics pass starts on the tick when the queues drain, or at once for a job
            // with nothing to do. The totals switch from counting blocks to counting positions in
            // the box.
            if (remainingBlocks == 0) {
                isApplyingPhysics = true;
                updateIndex = 0;
                // Example: a 9×4×6 box gives 216 positions to check.
                totalBlocks = previewW * previewH * previewL;
                remainingBlocks = totalBlocks;
                currentTaskName = "Updating Physics...";
                setChanged();
                level.sendBlockUpdated(pos, state, state, Block.UPDATE_ALL);
            } else if (remainingBlocks != prevRemaining && level.getGameTime() % 10 == 0 || statusChanged) {
                setChanged();
                level.sendBlockUpdated(pos, state, state, Block.UPDATE_ALL);
            }
        }
    }

    public int getOffsetX() { return offsetX; }
    public int getOffsetY() { return offsetY; }
    public int getOffsetZ() { return offsetZ; }
    public Rotation getRotation() { return rotation; }
    public int getPreviewW() { return previewW; }
    public int getPreviewH() { return previewH; }
    public int getPreviewL() { return previewL; }
    public int getTotalBlocks() { return totalBlocks; }
    public int getRemainingBlocks() { return remainingBlocks; }
    public StationState getCurrentState() { return currentState; }

    /**
     * A new machine action source tied to this entity is made on each call.
     */
    @Override public IActionSource getActionSource() { return IActionSource.ofMachine(this); }
    /**
     * Reports the single active job, or an empty set when none is tracked.
     */
    @Override public ImmutableSet<ICraftingLink> getRequestedJobs() { return activeCraftingLink != null ? ImmutableSet.of(activeCraftingLink) : ImmutableSet.of(); }
    /**
     * On MODULATE, adds the amount to the buffer whatever the key, and always returns the full
     * amount, so every delivery counts as accepted; simulation leaves the buffer unchanged.
     */
    @Override public long insertCraftedItems(ICraftingLink link, AEKey what, long amount, Actionable mode) {
        if (mode == Actionable.MODULATE) internalBuffer += amount;
        return amount;
    }
    /**
     * Clears the link only for the tracked job and only once it is done or cancelled; items
     * already buffered are kept.
     */
    @Override public void jobStateChange(ICraftingLink link) {
        if (link == activeCraftingLink && (link.isCanceled() || link.isDone())) {
            activeCraftingLink = null;
        }
    }

    /**
     * The grid node is created only on the server, once a level is present.
     */
    @Override public void onLoad() { super.onLoad(); if (this.level != null && !this.level.isClientSide()) mainNode.create(level, getBlockPos()); }
    @Override public void setRemoved() { super.setRemoved(); if (mainNode != null) mainNode.destroy(); }

    /**
     * Reads everything saveAdditional writes. The work queues and crafting state are not stored;
     * tick rebuilds the queues from the blueprint.
     */
    @Override
    public void loadAdditional(CompoundTag compound, HolderLookup.Provider lookupProvider) {
        super.loadAdditional(compound, lookupProvider);
        if (!this.tryLoadLootTable(compound)) this.stacks = NonNullList.withSize(this.getContainerSize(), ItemStack.EMPTY);
        ContainerHelper.loadAllItems(compound, this.stacks, lookupProvider);

        if (mainNode != null && compound.contains("ae2_node_data")) mainNode.loadFromNBT(compound.getCompound("ae2_node_data"));

        StationState newState = StationState.valueOf(compound.getString("StationState"));
        // On the client, a switch to IDLE drops the preview cache.
        if (this.currentState != newState) {
            this.currentState = newState;
            if (this.currentState == StationState.IDLE) {
                this.clientPreviewCache = null;
            }
        }

        if (compound.contains("StoredBlueprint")) {
            CompoundTag incomingBlueprint = compound.getCompound("StoredBlueprint");
            // The cache is dropped only when the blueprint actually differs, so ordinary syncs do
            // not force a reparse.
            if (this.storedBlueprint == null || !this.storedBlueprint.equals(incomingBlueprint)) {
                this.storedBlueprint = incomingBlueprint;
                this.clientPreviewCache = null;
            }
        }

        this.willClearArea = compound.getBoolean("ClearArea");
        this.offsetX = compound.getInt("OffsetX");
        this.offsetY = compound.getInt("OffsetY");
        this.offsetZ = compound.getInt("OffsetZ");
        // The rotation keeps its current value when the tag has none.
        if (compound.contains("Rotation")) this.rotation = Rotation.valueOf(compound.getString("Rotation"));

        this.previewW = compound.getInt("PW");
        this.previewH = compound.getInt("PH");
        this.previewL = compound.getInt("PL");

        this.totalBlocks = compound.getInt("TotalBlocks");
        this.remainingBlocks = compound.getInt("RemainingBlocks");

        if (compound.contains("TaskName")) this.currentTaskName = compound.getString("TaskName");
        this.displayDoneTimer = compound.getInt("DoneTimer");
        if (compound.contains("OwnerUUID")) this.ownerUUID = compound.getUUID("OwnerUUID");

        this.isApplyingPhysics = compound.getBoolean("IsApplyingPhysics");
        this.updateIndex = compound.getInt("UpdateIndex");
        this.internalBuffer = compound.getLong("InternalBuffer");
        // The buffered item is restored from its registry id.
        if (compound.contains("BufferedItem")) this.bufferedItem = net.minecraft.core.registries.BuiltInRegistries.ITEM.get(net.minecraft.resources.ResourceLocation.parse(compound.getString("BufferedItem")));

        // The tracker is replaced wholesale by the saved counts.
        this.itemsUsedTracker.clear();
        if (compound.contains("ItemsUsedTracker")) {
            CompoundTag usedTag = compound.getCompound("ItemsUsedTracker");
            for (String key : usedTag.getAllKeys()) {
                this.itemsUsedTracker.put(key, usedTag.getInt(key));
            }
        }
    }

    /**
     * Writes the inventory, node data and all job and display fields. The update tag reuses this,
     * so it is also the client sync format.
     */
    @Override
    public void saveAdditional(CompoundTag compound, HolderLookup.Provider lookupProvider) {
        super.saveAdditional(compound, lookupProvider);
        if (!this.trySaveLootTable(compound)) ContainerHelper.saveAllItems(compound, this.stacks, lookupProvider);

        if (mainNode != null) {
            CompoundTag nodeTag = new CompoundTag();
            mainNode.saveToNBT(nodeTag);
            compound.put("ae2_node_data", nodeTag);
        }

        compound.putString("StationState", this.currentState.name());
        if (this.storedBlueprint != null) compound.put("StoredBlueprint", this.storedBlueprint);
        compound.putBoolean("ClearArea", this.willClearArea);
        compound.putInt("OffsetX", this.offsetX);
        compound.putInt("OffsetY", this.offsetY);
        compound.putInt("OffsetZ", this.offsetZ);
        compound.putString("Rotation", this.rotation.name());

        compound.putInt("PW", this.previewW);
        compound.putInt("PH", this.previewH);
        compound.putInt("PL", this.previewL);

        compound.putInt("TotalBlocks", this.totalBlocks);
        compound.putInt("RemainingBlocks", this.remainingBlocks);

        compound.putString("TaskName", this.currentTaskName);
        compound.putInt("DoneTimer", this.displayDoneTimer);
        if (this.ownerUUID != null) compound.putUUID("OwnerUUID", this.ownerUUID);

        compound.putBoolean("IsApplyingPhysics", this.isApplyingPhysics);
        compound.putInt("UpdateIndex", this.updateIndex);
        compound.putLong("InternalBuffer", this.internalBuffer);
        // The buffered item is stored by registry id, matching the lookup in loadAdditional.
        if (this.bufferedItem != null) compound.putString("BufferedItem", net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(this.bufferedItem).toString());

        CompoundTag usedTag = new CompoundTag();
        for (Map.Entry<String, Integer> entry : itemsUsedTracker.entrySet()) {
            usedTag.putInt(entry.getKey(), entry.getValue());
        }
        compound.put("ItemsUsedTracker", usedTag);
    }

    @Override public net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket getUpdatePacket() { return net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket.create(this); }
    /**
     * The update tag is the full save data, so every sendBlockUpdated call delivers the blueprint,
     * offsets, status and tracker to clients.
     */
    @Override public CompoundTag getUpdateTag(HolderLookup.Provider lookupProvider) { return this.saveWithFullMetadata(lookupProvider); }

    /**
     * The same node serves every side; cables connect as SMART.
     */
    @Nullable @Override public appeng.api.networking.IGridNode getGridNode(Direction dir) { return mainNode != null ? mainNode.getNode() : null; }
    @Override public appeng.api.util.AECableType getCableConnectionType(Direction dir) { return appeng.api.util.AECableType.SMART; }
    @Nullable @Override public appeng.api.networking.IGridNode getActionableNode() { return mainNode != null ? mainNode.getNode() : null; }

    @Override public int getContainerSize() { return stacks.size(); }
    @Override public boolean isEmpty() { for (ItemStack itemstack : this.stacks) if (!itemstack.isEmpty()) return false; return true; }
    @Override public Component getDefaultName() { return Component.literal("drone_station"); }
    /**
     * The menu receives a buffer holding this station's position.
     */
    @Override public net.minecraft.world.inventory.AbstractContainerMenu createMenu(int id, Inventory inventory) { return new BlueprintMenuScreenMenu(id, inventory, new FriendlyByteBuf(Unpooled.buffer()).writeBlockPos(this.worldPosition)); }
    @Override public Component getDisplayName() { return Component.literal("Drone Station"); }
    @Override protected NonNullList<ItemStack> getItems() { return this.stacks; }
    @Override protected void setItems(NonNullList<ItemStack> stacks) { this.stacks = stacks; }
    @Override public boolean canPlaceItem(int index, ItemStack stack) { return true; }
    /**
     * Every slot is open on every face, and insertion and extraction are always allowed.
     */
    @Override public int[] getSlotsForFace(Direction side) { return java.util.stream.IntStream.range(0, this.getContainerSize()).toArray(); }
    @Override public boolean canPlaceItemThroughFace(int index, ItemStack itemstack, @Nullable Direction direction) { return canPlaceItem(index, itemstack); }
    @Override public boolean canTakeItemThroughFace(int index, ItemStack itemstack, Direction direction) { return true; }
}

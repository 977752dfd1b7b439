// Stand-in for Minecraft 1.21.1: a level's block states, block entities and entities.
package net.minecraft.world.level;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.capabilities.BlockCapability;

public abstract class Level implements LevelReader {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(ResourceLocation.parse("dimension"), ResourceLocation.parse("overworld"));

    public final boolean isClientSide;
    public net.minecraft.world.Difficulty difficulty = net.minecraft.world.Difficulty.NORMAL;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    /** The entities; the client level sees the server's, as entity tracking would show them. */
    protected final List<Entity> entities;
    private long gameTime;

    protected Level(boolean clientSide, List<Entity> entities) {
        this.isClientSide = clientSide;
        this.entities = entities;
    }

    public boolean isClientSide() { return isClientSide; }
    public long getGameTime() { return gameTime; }
    public RegistryAccess registryAccess() { return RegistryAccess.BUILTIN; }
    /**
     * Every level here reports the overworld, whereas Minecraft returns the key of the dimension
     * the level belongs to.
     */
    public ResourceKey<Level> dimension() { return OVERWORLD; }
    public List<Entity> getEntities() { return entities; }
    public Iterable<BlockEntity> getBlockEntities() { return List.copyOf(blockEntities.values()); }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /** Sets the state; a block entity goes with its block, made anew when the block changes. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        // The flags argument is ignored, so no neighbour or client updates happen here, and the
        // result is true even when the state did not change; Minecraft uses the flags to choose
        // those updates and returns false for an unchanged state.
        if (state.isAir()) blocks.remove(pos); else blocks.put(pos, state);
        if (old.getBlock() != state.getBlock()) {
            BlockEntity gone = blockEntities.remove(pos);
            if (gone != null) gone.setRemoved();
            if (state.getBlock() instanceof EntityBlock entityBlock) {
                BlockEntity created = entityBlock.newBlockEntity(pos, state);
                created.setLevel(this);
                blockEntities.put(pos, created);
                created.onLoad();
            }
        }
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, 3);
    }

    /** Turns the block into air; nothing drops here. */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        if (getBlockState(pos).isAir()) return false;
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    /** On the server, hands the block entity's update packet to the client's copy. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        List<T> found = new ArrayList<>();
        // Only the entity's position point is tested against the box here, while Minecraft matches
        // entities whose bounding box intersects it.
        for (Entity e : entities) if (type.isInstance(e) && !e.isRemoved() && box.contains(e.position())) found.add(type.cast(e));
        return found;
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    /** No sound plays here. */
    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
        return capability.getCapability(this, pos, context);
    }

    /** One game tick: each block entity's ticker runs. */
    public void tick() {
        gameTime++;
        for (BlockEntity blockEntity : getBlockEntities()) {
            BlockState state = getBlockState(blockEntity.getBlockPos());
            if (!blockEntity.isRemoved() && state.getBlock() instanceof EntityBlock entityBlock) {
                tickBlockEntity(entityBlock.getTicker(this, state, blockEntity.getType()), state, blockEntity);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(BlockEntityTicker<T> ticker, BlockState state, BlockEntity blockEntity) {
        if (ticker != null) ticker.tick(this, blockEntity.getBlockPos(), state, (T) blockEntity);
    }
}

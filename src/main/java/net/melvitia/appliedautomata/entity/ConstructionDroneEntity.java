/*
 * A construction drone mob that flies straight toward a target position in the server tick,
 * passing through blocks without gravity. On arrival it places its carried block state if the spot
 * can be replaced, then removes itself. The carried state is synced to clients through entity
 * data, while the target and station positions are plain server fields. setTarget must be called
 * before the first server tick, or the drone discards itself at once. Natural spawning always
 * fails and despawn checks do nothing.
 */
package net.melvitia.appliedautomata.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.melvitia.appliedautomata.init.AppliedautomataModEntities;

public class ConstructionDroneEntity extends Monster {
    /**
     * Synced so getTargetState returns the same state on client and server.
     */
    private static final net.minecraft.network.syncher.EntityDataAccessor<net.minecraft.world.level.block.state.BlockState> TARGET_STATE = 
            net.minecraft.network.syncher.SynchedEntityData.defineId(ConstructionDroneEntity.class, net.minecraft.network.syncher.EntityDataSerializers.BLOCK_STATE);
    private net.minecraft.core.BlockPos targetPos = null;
    private net.minecraft.core.BlockPos stationPos = null;
    /**
     * Distance moved per tick, in blocks.
     */
    private double flySpeed = 0.3;

    public ConstructionDroneEntity(EntityType<? extends Monster> type, Level world) {
        super(type, world);
        // noPhysics lets the drone pass through blocks, and with AI off, only tick moves it.
        this.noPhysics = true;
        this.setNoGravity(true);
        this.setNoAi(true);
    }

    @Override
    protected void defineSynchedData(net.minecraft.network.syncher.SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Air means no target; tick discards a drone still carrying air.
        builder.define(TARGET_STATE, net.minecraft.world.level.block.Blocks.AIR.defaultBlockState());
    }

    public void setTarget(net.minecraft.core.BlockPos pos, net.minecraft.world.level.block.state.BlockState state) {
        this.targetPos = pos;
        this.entityData.set(TARGET_STATE, state);
    }

    public net.minecraft.world.level.block.state.BlockState getTargetState() {
        return this.entityData.get(TARGET_STATE);
    }

    public void setSpeed(double speed) {
        this.flySpeed = speed;
    }

    public void setStationPos(net.minecraft.core.BlockPos pos) {
        this.stationPos = pos;
    }

    public net.minecraft.core.BlockPos getStationPos() {
        return this.stationPos;
    }

    @Override
    public void tick() {
        super.tick();
        
        if (this.level().isClientSide) {
            // Movement is handled in the server tick
            return;
        }

        var state = getTargetState();
        if (targetPos != null && !state.isAir()) {
            net.minecraft.world.phys.Vec3 targetVec = net.minecraft.world.phys.Vec3.atCenterOf(targetPos);
            net.minecraft.world.phys.Vec3 current = this.position();
            // Example: at the default 0.3 speed the arrival radius is 0.5; at speed 2 it is 2.
            double dist = current.distanceTo(targetVec);

            // At target when within one step, so a high speed cannot overshoot it
            if (dist <= Math.max(0.5, flySpeed)) {
                // Place the block
                if (this.level().getBlockState(targetPos).canBeReplaced()) {
                    // Placement happens only when the target spot reports canBeReplaced.
                    this.level().setBlockAndUpdate(targetPos, state);
                    this.level().playSound(null, targetPos, net.minecraft.sounds.SoundEvents.STONE_PLACE, net.minecraft.sounds.SoundSource.BLOCKS, 1.0F, 1.0F);
                }
                // The drone is removed whether or not placement succeeded, so an occupied target
                // gets no block.
                this.discard();
            } else {
                // Fly towards target
                net.minecraft.world.phys.Vec3 motion = targetVec.subtract(current).normalize().scale(flySpeed); 
                // The position is set directly, so nothing checks for collisions along the way.
                this.setPos(this.getX() + motion.x, this.getY() + motion.y, this.getZ() + motion.z);
            }
        } else {
            // No target: discard
            this.discard();
        }
    }

    // A drone lives until it reaches its target, on any difficulty and however far the players are.
    @Override
    public void checkDespawn() {
    }

    public static void init(net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent event) {
        // The predicate always returns false, and REPLACE overrides other registrations, so the
        // drone never spawns naturally.
        event.register(AppliedautomataModEntities.CONSTRUCTION_DRONE.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (entityType, world, reason, pos, random) -> false,
                net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent.Operation.REPLACE);
    }

    public static AttributeSupplier.Builder createAttributes() {
        AttributeSupplier.Builder builder = Mob.createMobAttributes();
        builder = builder.add(Attributes.MAX_HEALTH, 1);
        // tick moves by the flySpeed field, not by this attribute.
        builder = builder.add(Attributes.FLYING_SPEED, 0.5);
        return builder;
    }
}

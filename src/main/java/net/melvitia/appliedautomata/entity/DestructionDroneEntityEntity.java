package net.melvitia.appliedautomata.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * The construction drone's twin: it flies straight to one target cell, breaks the block there and
 * removes itself.
 */
public class DestructionDroneEntityEntity extends Monster {
    /**
     * Without a target the drone discards itself on its next server tick.
     */
    private BlockPos targetPos = null;
    private BlockPos stationPos = null;
    private double flySpeed = 0.3;

    public DestructionDroneEntityEntity(EntityType<? extends Monster> type, Level world) {
        super(type, world);
        // The drone ignores collisions, gravity and AI; it moves only through setPos in tick.
        this.noPhysics = true;
        this.setNoGravity(true);
        this.setNoAi(true);
    }

    public void setTarget(BlockPos pos) {
        this.targetPos = pos;
    }

    public void setSpeed(double speed) {
        this.flySpeed = speed;
    }

    public void setStationPos(BlockPos pos) {
        this.stationPos = pos;
    }

    public BlockPos getStationPos() {
        return this.stationPos;
    }

    @Override
    public void tick() {
        super.tick();
        // The client only shows positions the server sends.
        if (this.level().isClientSide) return;

        if (targetPos == null) {
            this.discard();
            return;
        }
        Vec3 targetVec = Vec3.atCenterOf(targetPos);
        Vec3 current = this.position();
        // At target when within one step, so a high speed cannot overshoot it.
        if (current.distanceTo(targetVec) <= Math.max(0.5, flySpeed)) {
            // Passing true makes the broken block drop its items.
            this.level().destroyBlock(targetPos, true);
            this.discard();
        } else {
            // Moves flySpeed blocks a tick along the straight line; 0.3 is 6 blocks a second.
            Vec3 motion = targetVec.subtract(current).normalize().scale(flySpeed);
            this.setPos(this.getX() + motion.x, this.getY() + motion.y, this.getZ() + motion.z);
        }
    }

    // A drone lives until it reaches its target, on any difficulty and however far the players are.
    @Override
    public void checkDespawn() {
    }

    public static AttributeSupplier.Builder createAttributes() {
        AttributeSupplier.Builder builder = Mob.createMobAttributes();
        // One health point.
        builder = builder.add(Attributes.MAX_HEALTH, 1);
        builder = builder.add(Attributes.FLYING_SPEED, 0.5);
        return builder;
    }
}

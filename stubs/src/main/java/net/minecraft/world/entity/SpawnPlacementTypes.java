// Stand-in for Minecraft 1.21.1: the spawn placement kinds named by the mod.
package net.minecraft.world.entity;

public class SpawnPlacementTypes {
    public static final SpawnPlacementType NO_RESTRICTIONS = new SpawnPlacementType() { };
    public static final SpawnPlacementType ON_GROUND = new SpawnPlacementType() { };
}

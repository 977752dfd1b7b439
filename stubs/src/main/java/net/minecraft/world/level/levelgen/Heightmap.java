// Stand-in for Minecraft 1.21.1: the heightmap kinds named by spawn placements.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types { WORLD_SURFACE, MOTION_BLOCKING_NO_LEAVES }
}

// Stand-in for Minecraft 1.21.1: the part of a bed.
package net.minecraft.world.level.block.state.properties;

public enum BedPart { HEAD, FOOT }

// Stand-in for Minecraft 1.21.1: how hard the game is.
package net.minecraft.world;

public enum Difficulty { PEACEFUL, NORMAL }

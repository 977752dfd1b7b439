// Stand-in for Minecraft 1.21.1: small maths helpers.
package net.minecraft.util;

public class Mth {
    public static int clamp(int value, int min, int max) { return Math.min(Math.max(value, min), max); }
    public static double clamp(double value, double min, double max) { return Math.min(Math.max(value, min), max); }
    public static double lerp(double delta, double start, double end) { return start + delta * (end - start); }
}

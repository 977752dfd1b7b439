// Stand-in for Minecraft 1.21.1: the six directions of a block face.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0, -1), UP(0, 1, 0, -1), NORTH(0, 0, -1, 180), SOUTH(0, 0, 1, 0), WEST(-1, 0, 0, 90), EAST(1, 0, 0, 270);

    public final int stepX, stepY, stepZ;
    private final float yRot;

    Direction(int x, int y, int z, float yRot) {
        this.stepX = x;
        this.stepY = y;
        this.stepZ = z;
        this.yRot = yRot;
    }

    public float toYRot() {
        return yRot;
    }

    public Direction getOpposite() {
        return switch (this) {
            case DOWN -> UP; case UP -> DOWN; case NORTH -> SOUTH; case SOUTH -> NORTH; case WEST -> EAST; case EAST -> WEST;
        };
    }

    public Direction getClockWise() {
        return switch (this) {
            // Up and down come back unchanged here, where the game throws for them.
            case NORTH -> EAST; case EAST -> SOUTH; case SOUTH -> WEST; case WEST -> NORTH; default -> this;
        };
    }

    @Override
    public String toString() {
        return name().toLowerCase();
    }
}

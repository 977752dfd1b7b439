// Stand-in for Minecraft 1.21.1: the overlay of a drawn model.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    /**
     * Zero here; the game's value is a packed nonzero int.
     */
    public static final int NO_OVERLAY = 0;
}

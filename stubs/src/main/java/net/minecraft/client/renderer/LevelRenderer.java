// Stand-in for Minecraft 1.21.1: draws a line box, as the 12 edges of a box (24 vertices).
package net.minecraft.client.renderer;

import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public class LevelRenderer {
    private static final int[][] EDGES = {{0, 1}, {2, 3}, {4, 5}, {6, 7}, {0, 2}, {1, 3}, {4, 6}, {5, 7}, {0, 4}, {1, 5}, {2, 6}, {3, 7}};

    public static void renderLineBox(PoseStack poseStack, VertexConsumer consumer, double minX, double minY, double minZ,
            double maxX, double maxY, double maxZ, float red, float green, float blue, float alpha) {
        for (int[] edge : EDGES) {
            for (int corner : edge) {
                Vector3f v = poseStack.last().pose().transformPosition(new Vector3f(
                        (float) ((corner & 1) == 0 ? minX : maxX), (float) ((corner & 2) == 0 ? minY : maxY), (float) ((corner & 4) == 0 ? minZ : maxZ)));
                // Only positions are emitted; Minecraft also gives each vertex the colour and a
                // normal.
                consumer.addVertex(v.x, v.y, v.z);
            }
        }
    }
}

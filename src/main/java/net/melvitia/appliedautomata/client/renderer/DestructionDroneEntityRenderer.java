/*
 * Entity renderer for the destruction drone. It draws no model, only a coloured line box at the
 * entity's position, and then runs the base entity rendering.
 */
package net.melvitia.appliedautomata.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.melvitia.appliedautomata.entity.DestructionDroneEntityEntity;

/**
 * Draws the destruction drone with vanilla parts only: a red wireframe cube around its body.
 */
public class DestructionDroneEntityRenderer extends EntityRenderer<DestructionDroneEntityEntity> {

    public DestructionDroneEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(DestructionDroneEntityEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // The box spans -0.3 to 0.3 in X and Z and 0 to 0.6 in Y, the drone's 0.6 by 0.6 size. Its
        // colour is RGBA 1, 0.2, 0.2, 1.
        LevelRenderer.renderLineBox(poseStack, buffer.getBuffer(RenderType.lines()), -0.3, 0, -0.3, 0.3, 0.6, 0.3, 1.0F, 0.2F, 0.2F, 1.0F);
        // The base render runs after the box with the same pose.
        super.render(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }
}

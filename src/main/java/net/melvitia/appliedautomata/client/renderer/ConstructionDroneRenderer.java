/*
 * Entity renderer for the construction drone. It draws the drone's target block state through the
 * block render dispatcher inside its own pose push and pop, so the scale and shift touch only that
 * block. It then lets the base entity renderer draw as usual.
 */
package net.melvitia.appliedautomata.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.melvitia.appliedautomata.entity.ConstructionDroneEntity;

/**
 * Draws the construction drone as the block it carries, at half size.
 */
public class ConstructionDroneRenderer extends EntityRenderer<ConstructionDroneEntity> {
    private final BlockRenderDispatcher blockRenderer;

    public ConstructionDroneRenderer(EntityRendererProvider.Context context) {
        super(context);
        // The dispatcher is taken once from the context and reused for every frame.
        this.blockRenderer = context.getBlockRenderDispatcher();
    }

    @Override
    public void render(ConstructionDroneEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.pushPose();
        poseStack.scale(0.5f, 0.5f, 0.5f);
        // The block model spans 0..1, so it is shifted to centre it on the drone.
        poseStack.translate(-0.5, 0, -0.5);
        // After scaling, the model is 0.5 world units wide. The -0.5 shift is in model units, so
        // -0.25 in the world, and the block spans -0.25 to 0.25 in X and Z and 0 to 0.5 in Y
        // around the drone's position.
        blockRenderer.renderSingleBlock(entity.getTargetState(), poseStack, buffer, packedLight, OverlayTexture.NO_OVERLAY);
        poseStack.popPose();
        // Called after popPose, so whatever the base renderer draws uses the unscaled pose.
        super.render(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }
}

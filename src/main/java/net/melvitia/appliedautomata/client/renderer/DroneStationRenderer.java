/*
 * Draws a client-side overlay for a drone station block entity each frame. A cyan outline drawn
 * without depth testing appears when the local player holds an item whose custom data links to
 * this station. While previewing or building, it draws a white box over the build area and a
 * translucent outline of each planned block. It also draws a text panel on the block's facing side
 * for the done, preview and building states. Every drawing step wraps its transforms in its own
 * push/pop pair, so each starts from the block's corner. The linked-station outline is drawn
 * before the idle early return, so it shows even for an idle station.
 */
package net.melvitia.appliedautomata.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.melvitia.appliedautomata.block.entity.DroneStationBlockEntity;

public class DroneStationRenderer implements BlockEntityRenderer<DroneStationBlockEntity> {

    /**
     * Nothing is taken from the context; every value used in render is read from the block entity
     * or the client instance on each call.
     */
    public DroneStationRenderer(BlockEntityRendererProvider.Context context) {
    }

    /**
     * Keep rendering even when the station block itself is off screen.
     */
    @Override
    public boolean shouldRenderOffScreen(DroneStationBlockEntity blockEntity) {
        return true;
    }

    /**
     * Inflate the box by 256 blocks so frustum culling does not hide
     * the preview of a large build area.
     */
    @Override
    public AABB getRenderBoundingBox(DroneStationBlockEntity blockEntity) {
        // AABB(BlockPos) is the unit cube at the station, so inflating by 256 on every side gives
        // a cube 513 blocks across.
        return new AABB(blockEntity.getBlockPos()).inflate(256.0D);
    }

    /**
     * The distance limit for the renderer.
     */
    public int getViewDistance() {
        return 256; 
    }

    @Override
    public void render(DroneStationBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        // The local player is null when no player is loaded; then only the linked-station outline
        // is skipped and the rest still renders.
        var player = net.minecraft.client.Minecraft.getInstance().player;
        if (player != null) {
            // Check both main hand and off hand
            for (net.minecraft.world.InteractionHand hand : net.minecraft.world.InteractionHand.values()) {
                var handItem = player.getItemInHand(hand);
                if (handItem.has(net.minecraft.core.component.DataComponents.CUSTOM_DATA)) {
                    var custom = handItem.getOrDefault(net.minecraft.core.component.DataComponents.CUSTOM_DATA, net.minecraft.world.item.component.CustomData.EMPTY);
                    var tag = custom.copyTag();
                    // LinkedStation is read as a long and unpacked with BlockPos.of, then compared
                    // with this station's own position.
                    if (tag.contains("LinkedStation")) {
                        BlockPos linkedPos = BlockPos.of(tag.getLong("LinkedStation"));
                        if (linkedPos.equals(blockEntity.getBlockPos())) {
                            // X-RAY Render: Fluorescent Blue Lines (No depth test, no offset)
                            VertexConsumer xrayLines = buffer.getBuffer(XRAY_LINES);
                            // The pose already sits at the block's corner, so -0.05..1.05 is a box
                            // 1.1 wide around the unit block.
                            poseStack.pushPose();
                            
                            // Scale the box slightly bigger (1.1) centered on the block so it doesn't clip
                            net.minecraft.client.renderer.LevelRenderer.renderLineBox(poseStack, xrayLines, 
                                -0.05, -0.05, -0.05, 
                                1.05, 1.05, 1.05, 
                                0f, 0.8f, 1f, 1.0f);
                            
                            poseStack.popPose();
                            // Stops after the first matching hand, so an item linked to this
                            // station in both hands draws a single outline.
                            break; // Only render once per station block
                        }
                    }
                }
            }
        }

        var state = blockEntity.getCurrentState();
        
        // Performance: Stop ALL rendering logic if idle and timer expired
        if (state == DroneStationBlockEntity.StationState.IDLE && blockEntity.displayDoneTimer <= 0) {
            // Idle with the done timer at zero or below leaves nothing more to draw.
            return;
        }

        // Wireframe preview if in preview or building mode
        if ((state == DroneStationBlockEntity.StationState.PREVIEW || state == DroneStationBlockEntity.StationState.BUILDING) && blockEntity.getPreviewW() > 0) {
            // Only the preview width is checked; a zero height or length still draws a flat box.
            var consumer = buffer.getBuffer(RenderType.lines());
            poseStack.pushPose();
            // Offsets are added to the block's corner, so the build area's origin cell sits at
            // station position plus offset.
            poseStack.translate(blockEntity.getOffsetX(), blockEntity.getOffsetY(), blockEntity.getOffsetZ());
            
            // Apply Rotation to bounding box preview
            float rotDegrees = 0;
            // Each rotation maps to a negative yaw. The rotation is applied after the offset
            // translate, about the centre of the offset cell, so the box turns as BlockPos.rotate
            // turns the ghost and built cells, not about the station centre.
            switch(blockEntity.getRotation()) {
                case CLOCKWISE_90: rotDegrees = -90; break;
                case CLOCKWISE_180: rotDegrees = -180; break;
                case COUNTERCLOCKWISE_90: rotDegrees = -270; break;
                default: break;
            }
            poseStack.translate(0.5, 0, 0.5);
            // Example with CLOCKWISE_90 and a 3-by-2 footprint: the far corner (3, 2) turns about
            // (0.5, 0.5) to (-1, 3). That is the far corner of the cell that BlockPos.rotate moves
            // from (2, 1) to (-1, 2).
            poseStack.mulPose(Axis.YP.rotationDegrees(rotDegrees));
            poseStack.translate(-0.5, 0, -0.5);
            
            int w = blockEntity.getPreviewW();
            int h = blockEntity.getPreviewH();
            int l = blockEntity.getPreviewL();
            
            // The box spans whole blocks from the rotated origin, w by h by l, in white at 0.7
            // alpha.
            net.minecraft.client.renderer.LevelRenderer.renderLineBox(poseStack, consumer, 0, 0, 0, 
                w, h, l, 
                1.0F, 1.0F, 1.0F, 0.7F);
            poseStack.popPose();

            // Render individual block outlines (Ghost Preview)
            var previewBlocks = blockEntity.getPreviewBlocks();
            if (previewBlocks != null && !previewBlocks.isEmpty()) {
                poseStack.pushPose();
                // Only the offset is applied here, without the yaw, because each cell is rotated
                // individually through BlockPos.rotate below.
                poseStack.translate(blockEntity.getOffsetX(), blockEntity.getOffsetY(), blockEntity.getOffsetZ());
                
                for (var task : previewBlocks) {
                    net.minecraft.core.BlockPos localPos = task.pos().rotate(blockEntity.getRotation());
                    // World position of the cell. Example: station at (100, 64, 100), offset (2,
                    // 0, 0) and rotated cell (-1, 0, 2) give (101, 64, 102).
                    net.minecraft.core.BlockPos targetPos = blockEntity.getBlockPos().offset(localPos.getX() + blockEntity.getOffsetX(), localPos.getY() + blockEntity.getOffsetY(), localPos.getZ() + blockEntity.getOffsetZ());
                    
                    // Skip rendering if already built
                    if (state == DroneStationBlockEntity.StationState.BUILDING) {
                        // Only the block type is compared, so a placed block of the right type
                        // counts as built whatever its properties.
                        if (net.minecraft.client.Minecraft.getInstance().level.getBlockState(targetPos).getBlock() == task.state().getBlock()) {
                            continue;
                        }
                    }
                    
                    // Rotating the state turns its shape the same way the cell position was
                    // turned.
                    var rotatedState = task.state().rotate(net.minecraft.client.Minecraft.getInstance().level, localPos, blockEntity.getRotation());
                    var shape = rotatedState.getShape(net.minecraft.client.Minecraft.getInstance().level, localPos);
                    
                    // Cells with an empty shape, such as air, draw no outline.
                    if (shape.isEmpty()) continue;

                    poseStack.pushPose();
                    // Shape boxes are in 0..1 block-local coordinates, so the pose moves to the
                    // cell first.
                    poseStack.translate(localPos.getX(), localPos.getY(), localPos.getZ());
                    
                    // A shape made of several boxes gets one outline per box.
                    for (var aabb : shape.toAabbs()) {
                        net.minecraft.client.renderer.LevelRenderer.renderLineBox(poseStack, consumer, 
                            aabb.minX, aabb.minY, aabb.minZ, 
                            aabb.maxX, aabb.maxY, aabb.maxZ, 
                            0.0F, 0.75F, 1.0F, 0.3F);
                    }
                    
                    poseStack.popPose();
                }
                poseStack.popPose();
            }
        }

        BlockState blockState = blockEntity.getBlockState();
        // Blocks without a horizontal FACING property get no panel; nothing has been pushed yet,
        // so returning here leaves the stack balanced.
        if (!blockState.hasProperty(HorizontalDirectionalBlock.FACING)) return;
        Direction facing = blockState.getValue(HorizontalDirectionalBlock.FACING);

        poseStack.pushPose();
        poseStack.translate(0.5, 0.5, 0.5); // Move to center
        poseStack.mulPose(Axis.YP.rotationDegrees(-facing.toYRot())); // Orient to facing
        // Moving 0.52 from the centre puts the text 0.02 beyond the half-block surface.
        poseStack.translate(0, 0.25, -0.52); // Move to front face, slightly raised

        float scale = 0.015f;
        // Flipping X and Y turns the font's y-down, left-to-right layout upright on the face. At
        // 0.015, a 100-pixel string spans 1.5 blocks.
        poseStack.scale(-scale, -scale, scale);

        var font = net.minecraft.client.Minecraft.getInstance().font;
        // The matrix is taken after every transform, and every drawInBatch below shares it.
        var matrix4f = poseStack.last().pose();

        if (state == DroneStationBlockEntity.StationState.IDLE && blockEntity.displayDoneTimer > 0) {
            // COMPLETE State
            String title = "BUILD COMPLETE!";
            String status = "Drone Swarm returning to standby.";
            
            // Halving the pixel width centres each line on the face's middle; integer division
            // makes a width of 85 start at -42.
            float titleX = -(font.width(title) / 2);
            float statusX = -(font.width(status) / 2);

            // 0x80000000 draws a half-alpha black backdrop behind the text.
            font.drawInBatch(title, titleX, -10, 0xFF00, false, matrix4f, buffer, net.minecraft.client.gui.Font.DisplayMode.NORMAL, 0x80000000, packedLight);
            font.drawInBatch(status, statusX, 0, 0xAAAAAA, false, matrix4f, buffer, net.minecraft.client.gui.Font.DisplayMode.NORMAL, 0x80000000, packedLight);
            
        } else if (state == DroneStationBlockEntity.StationState.PREVIEW) {
            // PREVIEW State
            String title = "STATUS: PREVIEW";
            String status = "Awaiting Confirmation...";
            
            float titleX = -(font.width(title) / 2);
            float statusX = -(font.width(status) / 2);

            font.drawInBatch(title, titleX, -10, 0xFFFF00, false, matrix4f, buffer, net.minecraft.client.gui.Font.DisplayMode.NORMAL, 0x80000000, packedLight);
            font.drawInBatch(status, statusX, 0, 0xAAAAAA, false, matrix4f, buffer, net.minecraft.client.gui.Font.DisplayMode.NORMAL, 0x80000000, packedLight);
            
        } else if (state == DroneStationBlockEntity.StationState.BUILDING) {
            // BUILDING State
            int total = blockEntity.getTotalBlocks();
            int remaining = blockEntity.getRemainingBlocks();
            
            // A zero total draws no panel and avoids dividing by zero.
            if (total > 0) {
                // Example: total 40 and remaining 10 give progress 0.75, shown as 75.0%.
                float progress = 1.0f - ((float)remaining / total);
                float percentage = progress * 100.0f;
                
                // Simple ASCII Progress Bar
                int barLength = 20;
                // The cast truncates toward zero, so 0.75 × 20 fills 15 of the 20 squares.
                int filled = (int)(progress * barLength);
                StringBuilder bar = new StringBuilder("[");
                for (int i = 0; i < barLength; i++) {
                    bar.append(i < filled ? "■" : "□");
                }
                bar.append("]");

                // %% prints a literal percent sign after the one-decimal figure.
                String title = String.format("BUILDING: %.1f%%", percentage);
                String barText = bar.toString();
                String taskName = blockEntity.getCurrentTaskName();

                float titleX = -(font.width(title) / 2);
                float barX = -(font.width(barText) / 2);
                float taskX = -(font.width(taskName) / 2);

                // Render Title and Bar (Green)
                font.drawInBatch(title, titleX, -15, 0xFF00, false, matrix4f, buffer, net.minecraft.client.gui.Font.DisplayMode.NORMAL, 0x80000000, packedLight);
                font.drawInBatch(barText, barX, -5, 0xFF00, false, matrix4f, buffer, net.minecraft.client.gui.Font.DisplayMode.NORMAL, 0x80000000, packedLight);
                
                // Render Task Name (Light red)
                font.drawInBatch(taskName, taskX, 10, 0xFFAAAA, false, matrix4f, buffer, net.minecraft.client.gui.Font.DisplayMode.NORMAL, 0x80000000, packedLight);
            }
        }

        // Matches the push made before the panel transforms.
        poseStack.popPose();
    }

    // X-Ray lines with depth test DISABLED
    private static final net.minecraft.client.renderer.RenderType XRAY_LINES = net.minecraft.client.renderer.RenderType.create(
            "xray_lines",
            com.mojang.blaze3d.vertex.DefaultVertexFormat.POSITION_COLOR_NORMAL,
            com.mojang.blaze3d.vertex.VertexFormat.Mode.LINES,
            256,
            false,
            false,
            net.minecraft.client.renderer.RenderType.CompositeState.builder()
                    .setShaderState(net.minecraft.client.renderer.RenderType.RENDERTYPE_LINES_SHADER)
                    .setTransparencyState(net.minecraft.client.renderer.RenderType.TRANSLUCENT_TRANSPARENCY)
                    .setWriteMaskState(net.minecraft.client.renderer.RenderType.COLOR_WRITE)
                    .setCullState(net.minecraft.client.renderer.RenderType.NO_CULL) // Lines don't have faces, so no culling
                    .setDepthTestState(net.minecraft.client.renderer.RenderType.NO_DEPTH_TEST) // <--- THE X-RAY FLAG
                    .createCompositeState(false));
}

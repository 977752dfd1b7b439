/*
 * Implements a wand, one per stack, that is linked to a drone station and then steers that
 * station's blueprint preview. The link and a pending first position are kept as packed
 * block-position longs in the stack's custom data; they are read through a copy and written back
 * whole. useOn handles block clicks: a shift-click on a station links, a shift-click elsewhere
 * rotates, and two plain clicks give an offset that moves the blueprint. use handles shift-clicks
 * on air by rotating too. The tooltip shows the link and lists these controls. The station is
 * changed only on the server, and the messages show only on the client.
 */
package net.melvitia.appliedautomata.item;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.melvitia.appliedautomata.block.entity.DroneStationBlockEntity;

public class ArchitectsWandItem extends Item {

    public ArchitectsWandItem() {

        // One wand per stack, so each link and pending position belongs to exactly one item.
        super(new Properties().stacksTo(1));

    }

    @Override
    public void appendHoverText(
            ItemStack stack,
            TooltipContext context,
            List<Component> tooltipComponents,
            TooltipFlag tooltipFlag
    ) {

        super.appendHoverText(stack, context, tooltipComponents, tooltipFlag);

        CustomData customData =
                stack.getOrDefault(
                        DataComponents.CUSTOM_DATA,
                        CustomData.EMPTY
                );

        // copyTag gives a detached copy, which is enough here because the tooltip only reads it.
        CompoundTag nbt = customData.copyTag();

        if (nbt.contains("LinkedStation")) {

            // The long was written by asLong in useOn, and BlockPos.of unpacks it back into x, y
            // and z.
            BlockPos pos =
                    BlockPos.of(
                            nbt.getLong("LinkedStation")
                    );

            tooltipComponents.add(
                    Component.literal(
                            "\u00a73Linked to Station: "
                                    + pos.getX()
                                    + ", "
                                    + pos.getY()
                                    + ", "
                                    + pos.getZ()
                    )
            );

        } else {

            tooltipComponents.add(
                    Component.literal(
                            "\u00a77Unlinked - Shift-Right-Click a Station to link."
                    )
            );
        }

        // A line holding one space leaves a blank gap between the link status and the controls
        // list.
        tooltipComponents.add(Component.literal(" "));

        tooltipComponents.add(
                Component.literal("\u00a77Controls:")
        );

        tooltipComponents.add(
                Component.literal(
                        "\u00a7bShift+Right-Click Station: \u00a77Link Wand"
                )
        );

        tooltipComponents.add(
                Component.literal(
                        "\u00a7bRight-Click Ground x2: \u00a77Move Blueprint"
                )
        );

        tooltipComponents.add(
                Component.literal(
                        "\u00a7bShift+Right-Click Air/Block: \u00a77Rotate 90\u00b0"
                )
        );
    }

    /**
     * Block clicks go to useOn first, and useOn below returns PASS only when there is no player,
     * so in practice this handles shift-clicks on air.
     */
    @Override
    public InteractionResultHolder<ItemStack> use(
            Level level,
            Player player,
            InteractionHand hand
    ) {

        ItemStack wand =
                player.getItemInHand(hand);

        // Unshifted clicks and unlinked wands fall through to pass, so other handling can proceed.
        if (player.isShiftKeyDown()) {

            CustomData customData =
                    wand.getOrDefault(
                            DataComponents.CUSTOM_DATA,
                            CustomData.EMPTY
                    );

            CompoundTag nbt =
                    customData.copyTag();

            if (nbt.contains("LinkedStation")) {

                // Only the server rotates the station, and the client only shows the action-bar
                // message, so one click rotates once.
                if (!level.isClientSide) {

                    BlockPos stationPos =
                            BlockPos.of(
                                    nbt.getLong("LinkedStation")
                            );

                    if (
                            level.getBlockEntity(stationPos)
                                    instanceof
                                    DroneStationBlockEntity station
                    ) {

                        // If the saved position no longer holds a drone station block entity,
                        // nothing is rotated.
                        station.rotatePreview();
                    }

                } else {

                    player.displayClientMessage(
                            Component.literal(
                                    "\u00a7eRotated Blueprint 90\u00b0"
                            ),
                            true
                    );
                }

                // success is returned on both sides, so client and server agree that the click was
                // consumed.
                return InteractionResultHolder.success(wand);
            }
        }

        return InteractionResultHolder.pass(wand);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {

        Player player =
                context.getPlayer();

        Level level =
                context.getLevel();

        BlockPos clickedPos =
                context.getClickedPos();

        ItemStack wand =
                context.getItemInHand();

        // With no player there is nothing to check for sneaking or to message, so the click is
        // passed on.
        if (player == null) {
            return InteractionResult.PASS;
        }

        CustomData customData =
                wand.getOrDefault(
                        DataComponents.CUSTOM_DATA,
                        CustomData.EMPTY
                );

        // copyTag returns a copy, so every change below must be written back with wand.set to
        // stick.
        CompoundTag nbt =
                customData.copyTag();

        // Linking is checked before anything else, so a shift-click on a station always relinks
        // rather than rotating. It overwrites any earlier link but keeps a pending Pos1.
        if (
                level.getBlockEntity(clickedPos)
                        instanceof
                        DroneStationBlockEntity &&
                        player.isShiftKeyDown()
        ) {

            nbt.putLong(
                    "LinkedStation",
                    clickedPos.asLong()
            );

            // This runs on both sides, and the server-side stack is the one that persists.
            wand.set(
                    DataComponents.CUSTOM_DATA,
                    CustomData.of(nbt)
            );

            if (level.isClientSide) {

                player.displayClientMessage(
                        Component.literal(
                                "\u00a7a[Wand Linked to Drone Station!]"
                        ),
                        true
                );
            }

            return InteractionResult.SUCCESS;
        }

        // An unlinked wand only shows a prompt, but returning SUCCESS still consumes the click.
        if (!nbt.contains("LinkedStation")) {

            if (level.isClientSide) {

                player.displayClientMessage(
                        Component.literal(
                                "\u00a7cShift-Right-Click a Drone Station to link first!"
                        ),
                        true
                );
            }

            return InteractionResult.SUCCESS;
        }

        // The position is decoded without checking that a station is still there; the instanceof
        // checks below skip the action if it is gone.
        BlockPos stationPos =
                BlockPos.of(
                        nbt.getLong("LinkedStation")
                );

        if (player.isShiftKeyDown()) {

            if (!level.isClientSide) {

                if (
                        level.getBlockEntity(stationPos)
                                instanceof
                                DroneStationBlockEntity station
                ) {

                    station.rotatePreview();
                }

            } else {

                player.displayClientMessage(
                        Component.literal(
                                "\u00a7eRotated Blueprint 90\u00b0"
                        ),
                        true
                );
            }

        } else {

            // The first plain click records a source position and the second uses it and clears
            // it, so plain clicks alternate between setting and moving.
            if (!nbt.contains("Pos1")) {

                nbt.putLong(
                        "Pos1",
                        clickedPos.asLong()
                );

                wand.set(
                        DataComponents.CUSTOM_DATA,
                        CustomData.of(nbt)
                );

                if (level.isClientSide) {

                    player.displayClientMessage(
                            Component.literal(
                                    "\u00a7bPosition 1 Set. Click target destination..."
                            ),
                            true
                    );
                }

            } else {

                BlockPos pos1 =
                        BlockPos.of(
                                nbt.getLong("Pos1")
                        );

                // Pos1 is cleared before moving, so the next plain click starts a new pair even if
                // the station is gone.
                nbt.remove("Pos1");

                wand.set(
                        DataComponents.CUSTOM_DATA,
                        CustomData.of(nbt)
                );

                // The offset runs from the first click to the second: Pos1 (10, 64, 5) and then
                // (13, 64, 2) give dx 3, dy 0 and dz -3 for moveRelative.
                int dx =
                        clickedPos.getX()
                                - pos1.getX();

                int dy =
                        clickedPos.getY()
                                - pos1.getY();

                int dz =
                        clickedPos.getZ()
                                - pos1.getZ();

                // Only the server moves the blueprint, and the client shows the confirmation.
                if (!level.isClientSide) {

                    if (
                            level.getBlockEntity(stationPos)
                                    instanceof
                                    DroneStationBlockEntity station
                    ) {

                        station.moveRelative(
                                dx,
                                dy,
                                dz
                        );
                    }

                } else {

                    player.displayClientMessage(
                            Component.literal(
                                    "\u00a7aBlueprint Moved!"
                            ),
                            true
                    );
                }
            }
        }

        return InteractionResult.SUCCESS;
    }
}

// Stand-in for Minecraft 1.21.1: a use that places a block against the clicked face.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockPlaceContext extends UseOnContext {
    private final UseOnContext use;

    public BlockPlaceContext(UseOnContext use) {
        // Always MAIN_HAND here; Minecraft keeps the original use's hand.
        super(use.getPlayer(), net.minecraft.world.InteractionHand.MAIN_HAND,
                new net.minecraft.world.phys.BlockHitResult(use.getClickedFace(), use.getClickedPos()));
        this.use = use;
    }

    /** The position the block goes to: next to the clicked one, on the clicked face. */
    @Override
    public BlockPos getClickedPos() { return use.getClickedPos().relative(use.getClickedFace()); }

    public Direction getHorizontalDirection() { return getPlayer().getDirection(); }
}

// Stand-in for the Applied Energistics 2 API: a managed node; created, it joins a grid of its own (there are no cables here).
package appeng.me;

import appeng.api.networking.*;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ManagedGridNode implements IManagedGridNode {
    private Grid grid;
    private IGridNode node;

    // Flags, idle power and the visual only matter to cables and terminals, which are not here.
    @Override public IManagedGridNode setFlags(GridFlags... flags) { return this; }
    @Override public IManagedGridNode setIdlePowerUsage(double usagePerTick) { return this; }
    @Override public IManagedGridNode setInWorldNode(boolean inWorldNode) { return this; }
    @Override public IManagedGridNode setVisualRepresentation(ItemStack visual) { return this; }

    @Override
    public void create(Level level, BlockPos pos) {
        Grid created = new Grid();
        Grid.LIVE.add(created);
        grid = created;
        node = () -> created;
    }

    @Override
    public void destroy() {
        if (grid != null) Grid.LIVE.remove(grid);
        grid = null;
        node = null;
    }

    @Override public IGridNode getNode() { return node; }

    // A node of its own grid keeps nothing across saves.
    @Override public void saveToNBT(CompoundTag tag) { }
    @Override public void loadFromNBT(CompoundTag tag) { }
}

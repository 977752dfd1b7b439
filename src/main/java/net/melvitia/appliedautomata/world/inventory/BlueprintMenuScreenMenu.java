package net.melvitia.appliedautomata.world.inventory;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.melvitia.appliedautomata.init.AppliedautomataModMenus;

/**
 * The station's menu has no slots; it only carries the station's position to the screen.
 */
public class BlueprintMenuScreenMenu extends AbstractContainerMenu {
    /**
     * Copied out of the position once and never changed.
     */
    public final int x, y, z;

    public BlueprintMenuScreenMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
        super(AppliedautomataModMenus.BLUEPRINT_MENU_SCREEN.get(), id);
        // Reads the position that openMenu(station, pos) wrote.
        BlockPos pos = extraData.readBlockPos();
        this.x = pos.getX();
        this.y = pos.getY();
        this.z = pos.getZ();
    }
}

// Stand-in for Minecraft 1.21.1: a player, with hands, an inventory and an open menu.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private ItemStack mainHand = ItemStack.EMPTY, offHand = ItemStack.EMPTY;
    public AbstractContainerMenu containerMenu;

    public Player(Level level, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.uuid = profile.getId();
    }

    public ItemStack getItemInHand(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? mainHand : offHand; }
    public ItemStack getMainHandItem() { return mainHand; }
    public Inventory getInventory() { return inventory; }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) mainHand = stack; else offHand = stack;
    }

    /** Shows the message to the player, on the action bar when asked. */
    public void displayClientMessage(Component message, boolean actionBar) {
        // The actionBar flag is ignored here.
        Minecraft.getInstance().messages.add(message.getString());
    }

    /** Opens a menu whose client side reads the position (NeoForge); only a server player opens one. */
    public OptionalInt openMenu(MenuProvider provider, BlockPos pos) {
        return OptionalInt.empty();
    }

    public void closeContainer() {
        // Null here; Minecraft falls back to the player's own inventory menu.
        containerMenu = null;
    }
}

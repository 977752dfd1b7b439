// Stand-in for Minecraft 1.21.1: the server's player; opening a menu opens its client side and screen too.
package net.minecraft.server.level;

import java.util.OptionalInt;

import com.mojang.authlib.GameProfile;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

/**
 * Unlike the game, which sends the client a packet, this stub builds the client menu and its
 * screen at once, in the same process.
 */
public class ServerPlayer extends Player {
    private int containerCounter;

    public ServerPlayer(ServerLevel level, GameProfile profile) {
        super(level, profile);
    }

    @Override
    public OptionalInt openMenu(MenuProvider provider, BlockPos pos) {
        int id = ++containerCounter;
        containerMenu = provider.createMenu(id, getInventory(), this);
        RegistryFriendlyByteBuf extraData = new RegistryFriendlyByteBuf(Unpooled.buffer(), level().registryAccess());
        extraData.writeBlockPos(pos);
        Minecraft minecraft = Minecraft.getInstance();
        MenuType<?> type = containerMenu.getType();
        AbstractContainerMenu clientMenu = type.create(id, minecraft.player.getInventory(), extraData);
        minecraft.player.containerMenu = clientMenu;
        minecraft.setScreen(MenuScreens.create(type, clientMenu, minecraft.player.getInventory(), provider.getDisplayName()));
        return OptionalInt.of(id);
    }
}

// Stand-in for Minecraft 1.21.1: one single-player game, its client and integrated server, played from outside.
package net.minecraft.client;

import java.io.File;
import java.util.*;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.*;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.fml.ModLoader;

/**
 * Plays the game from outside with no network. Each action runs on the client player and then the
 * server player directly, and afterwards the client's main hand is copied from the server's.
 */
public class Minecraft {
    private static final int FULL_BRIGHT = 0xF000F0;
    private static Minecraft instance;

    public final File gameDirectory;
    public final Font font = new Font();
    public final ServerLevel serverLevel = new ServerLevel();
    public final ClientLevel level = new ClientLevel(serverLevel);
    public final ServerPlayer serverPlayer;
    public final LocalPlayer player;
    /** The action-bar and chat messages shown to the player, oldest first. */
    public final List<String> messages = new ArrayList<>();
    public Screen screen;
    private final SoundManager soundManager = new SoundManager();

    private Minecraft(File gameDirectory) {
        instance = this;
        this.gameDirectory = gameDirectory;
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes("Player".getBytes()), "Player");
        this.serverPlayer = new ServerPlayer(serverLevel, profile);
        this.player = new LocalPlayer(level, profile);
        for (Player p : List.of(serverPlayer, player)) p.moveTo(0.5, 64, 0.5, 180, 0);
    }

    /** Loads the mod (once) and starts a new world. */
    public static Minecraft start(Class<?> modClass, File gameDirectory) {
        ModLoader.load(modClass);
        return new Minecraft(gameDirectory);
    }

    public static Minecraft getInstance() { return instance; }
    public SoundManager getSoundManager() { return soundManager; }

    public void setScreen(Screen screen) {
        this.screen = screen;
        // The window size is fixed at 480 by 270 here, while Minecraft passes the scaled size of
        // its real window.
        if (screen != null) screen.init(this, 480, 270);
    }

    public void hold(ItemStack stack) {
        serverPlayer.setItemInHand(InteractionHand.MAIN_HAND, stack);
        syncHands();
    }

    public void setSneaking(boolean sneaking) {
        serverPlayer.setShiftKeyDown(sneaking);
        player.setShiftKeyDown(sneaking);
    }

    /** Uses the held item, or the empty hand, on the top face of a block: on the client, then on the server. */
    public void use(BlockPos pos) {
        BlockHitResult hit = new BlockHitResult(Direction.UP, pos);
        for (Player p : List.of(player, serverPlayer)) {
            ItemStack held = p.getMainHandItem();
            boolean skipBlock = p.isShiftKeyDown() && !held.isEmpty();
            if (!skipBlock && p.level().getBlockState(pos).useWithoutItem(p.level(), p, hit).consumesAction()) continue;
            if (!held.isEmpty()) held.getItem().useOn(new UseOnContext(p, InteractionHand.MAIN_HAND, hit));
        }
        syncHands();
    }

    /** Uses the held item in the air: on the client, then on the server. */
    public void useInAir() {
        for (Player p : List.of(player, serverPlayer)) {
            ItemStack held = p.getMainHandItem();
            if (!held.isEmpty()) held.getItem().use(p.level(), p, InteractionHand.MAIN_HAND);
        }
        syncHands();
    }

    private void syncHands() {
        player.setItemInHand(InteractionHand.MAIN_HAND, serverPlayer.getMainHandItem().copy());
    }

    public void tick() {
        serverLevel.tick();
        level.tick();
        if (screen instanceof AbstractContainerScreen<?> open) open.containerTick();
    }

    /** Draws one frame: each client block entity's renderer, then each entity's. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public MultiBufferSource.BufferSource renderFrame() {
        MultiBufferSource.BufferSource buffer = new MultiBufferSource.BufferSource();
        for (BlockEntity blockEntity : level.getBlockEntities()) {
            BlockEntityRendererProvider provider = BlockEntityRenderers.PROVIDERS.get(blockEntity.getType());
            if (provider == null) continue;
            // A new renderer is made for each block entity in every frame, and all are given
            // full-bright light. Minecraft keeps one renderer per type in its dispatcher and uses
            // the light at the block.
            BlockEntityRenderer renderer = provider.create(new BlockEntityRendererProvider.Context());
            renderer.render(blockEntity, 0, new PoseStack(), buffer, FULL_BRIGHT, OverlayTexture.NO_OVERLAY);
        }
        for (Entity entity : List.copyOf(level.getEntities())) {
            EntityRendererProvider provider = EntityRenderers.PROVIDERS.get(entity.getType());
            if (provider == null) continue;
            EntityRenderer renderer = provider.create(new EntityRendererProvider.Context());
            renderer.render(entity, 0, 0, new PoseStack(), buffer, FULL_BRIGHT);
        }
        return buffer;
    }
}

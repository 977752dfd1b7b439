/*
 * Drives a client screen with two modes that share one scrolling list area. While idle, it lists
 * the .litematic files in the game directory's schematics folder. A click selects a file, "Preview
 * File" reads it as compressed NBT and uploads it with the station position and the clear-area
 * flag, and "Craft & Build" sends a build confirmation. Each container tick looks up the drone
 * station block entity at the menu's coordinates. Once the station reports BUILDING, the screen
 * shows per-item requirements whose used counts are refreshed from the station every tick. Scroll
 * range is recomputed the same way in init, scroll, click, drag and render.
 */
package net.melvitia.appliedautomata.client.gui;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.PacketDistributor;
import net.melvitia.appliedautomata.BlueprintUploadPayload;
import net.melvitia.appliedautomata.ConfirmBuildPayload;
import net.melvitia.appliedautomata.block.entity.DroneStationBlockEntity;
import net.melvitia.appliedautomata.util.BlueprintTask;
import net.melvitia.appliedautomata.world.inventory.BlueprintMenuScreenMenu;

public class BlueprintMenuScreenScreen extends AbstractContainerScreen<BlueprintMenuScreenMenu> {

    /**
     * These widgets are created in init and read in containerTick, so containerTick depends on
     * init having run first.
     */
    private Checkbox clearAreaBox;
    private Button loadBtn;
    private Button confirmBtn;
    /**
     * Built from the menu's x, y and z in init. It is used to look up the station every tick and
     * as the target position of both payloads.
     */
    private BlockPos stationPos;

    private List<String> schematics = new ArrayList<>();
    /**
     * Empty means nothing is picked, and loadBlueprint returns at once while it is empty. After a
     * read failure it holds an error message, which the Target label then shows.
     */
    private String selectedSchematic = "";
    /**
     * Pixel offset from the top of the list content, kept between 0 and maxScroll, where maxScroll
     * is listSize * ITEM_HEIGHT - listHeight and never less than 0.
     */
    private double scrollAmount = 0;
    /**
     * Set when the scrollbar column is pressed and cleared on any mouse release. While it is set,
     * drags move the list and the thumb is drawn highlighted.
     */
    private boolean isDraggingScrollbar = false;
    private final int ITEM_HEIGHT = 20;
    private int listWidth, listHeight, visibleItems;

    // Combined tracker for the UI
    private static class ItemReq {
        ItemStack stack;
        int totalCount;
        int usedCount;
        String registryName; // Track by string to match server exactly

        ItemReq(ItemStack s, int t, String reg) {
            this.stack = s;
            this.totalCount = t;
            this.usedCount = 0;
            this.registryName = reg;
        }
    }
    /**
     * Filled once each time building mode is entered, then sorted by total count, largest first.
     */
    private List<ItemReq> buildRequirements = new ArrayList<>();
    /**
     * True while the list shows build requirements. It decides which list size governs scrolling,
     * what render draws, and whether list clicks select schematics.
     */
    private boolean isBuildingMode = false;

    public BlueprintMenuScreenScreen(BlueprintMenuScreenMenu container, Inventory inventory, Component text) {
        super(container, inventory, text);
    }

    @Override
    protected void init() {
        // Expand GUI size
        this.imageWidth = (int)(this.width * 0.8);
        this.imageHeight = (int)(this.height * 0.8); // Make it taller to see more items
        // imageWidth and imageHeight must be set before super.init, which centres the panel by
        // computing leftPos and topPos from them.
        super.init();

        // The list takes all but 140 pixels of the panel width, leaving a right column for the
        // widgets. For example, a 270-pixel-high screen gives imageHeight 216, listHeight 176 and
        // visibleItems 8.
        this.listWidth = this.imageWidth - 140;
        this.listHeight = this.imageHeight - 40;
        this.visibleItems = this.listHeight / ITEM_HEIGHT;

        stationPos = new BlockPos(menu.x, menu.y, menu.z);

        // The folder is rescanned on every init, so files added while the game runs appear after a
        // resize or reopen. A missing folder, or a null result from listFiles, leaves the list
        // empty.
        File dir = new File(Minecraft.getInstance().gameDirectory, "schematics");
        schematics.clear();
        if(dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles((d, name) -> name.endsWith(".litematic"));
            if(files != null) for(File f : files) schematics.add(f.getName());
        }
        // A larger window leaves less to scroll, so the offset is kept within the new range.
        int listSize = isBuildingMode ? buildRequirements.size() : schematics.size();
        this.scrollAmount = Mth.clamp(this.scrollAmount, 0.0, Math.max(0, (listSize * ITEM_HEIGHT) - listHeight));

        // The right column starts 25 pixels past the list's right edge; render uses the same
        // formula for the Target label.
        int rightPanelX = this.leftPos + listWidth + 25;
        this.clearAreaBox = Checkbox.builder(Component.literal("Clear Area"), this.font)
                .pos(rightPanelX, this.topPos + 20)
                .selected(false)
                .build();
        this.addRenderableWidget(this.clearAreaBox);

        this.loadBtn = Button.builder(Component.literal("Preview File"), e -> loadBlueprint())
                .bounds(rightPanelX, this.topPos + 50, 90, 20)
                .build();
        this.addRenderableWidget(this.loadBtn);

        // The button starts inactive, and containerTick enables it only while the station is in
        // PREVIEW.
        this.confirmBtn = Button.builder(Component.literal("Craft & Build"), e -> {
                    PacketDistributor.sendToServer(new ConfirmBuildPayload(stationPos));
                    if(this.minecraft != null && this.minecraft.player != null) this.minecraft.player.closeContainer();
                })
                .bounds(rightPanelX, this.topPos + 80, 90, 20)
                .build();
        this.confirmBtn.active = false;
        this.addRenderableWidget(this.confirmBtn);
    }

    private void loadBlueprint() {
        // Returns silently when nothing is selected or the file is gone. The whole compound is
        // read with no size limit and sent as is, and the screen closes only after a successful
        // read and send.
        if (selectedSchematic.isEmpty()) return;
        File file = new File(Minecraft.getInstance().gameDirectory, "schematics/" + selectedSchematic);
        if (!file.exists()) return;
        try {
            CompoundTag rawNbt = NbtIo.readCompressed(file.toPath(), NbtAccounter.unlimitedHeap());
            PacketDistributor.sendToServer(new BlueprintUploadPayload(stationPos, clearAreaBox.selected(), rawNbt));
            if(this.minecraft != null && this.minecraft.player != null) this.minecraft.player.closeContainer();
        } catch (Exception e) {
            e.printStackTrace();
            // The error text replaces the selection so it appears as the target. Being over 16
            // characters, render cuts it to its first 14 plus "...".
            selectedSchematic = "Error Reading File!";
        }
    }

    @Override
    public void containerTick() {
        super.containerTick();
        if (this.minecraft == null || this.minecraft.level == null) return;

        // If the block entity is absent or is not a drone station, nothing here updates and the
        // widgets keep their last visibility and active state.
        if (this.minecraft.level.getBlockEntity(stationPos) instanceof DroneStationBlockEntity station) {
            boolean currentlyBuilding = station.getCurrentState() == DroneStationBlockEntity.StationState.BUILDING;

            clearAreaBox.visible = !currentlyBuilding;
            loadBtn.visible = !currentlyBuilding;
            confirmBtn.visible = !currentlyBuilding;

            if (currentlyBuilding) {
                // Requirements are computed only on the transition into BUILDING, so the preview
                // block list is counted once per build, not every tick.
                if (!isBuildingMode) {
                    isBuildingMode = true;
                    scrollAmount = 0; // Reset scroll

                    Map<Item, Integer> counts = new HashMap<>();
                    // Each preview task counts one toward its block's item form, and blocks whose
                    // item is AIR are skipped. For example, three stone tasks and one air task
                    // give stone → 3.
                    for (BlueprintTask task : station.getPreviewBlocks()) {
                        Item item = task.state().getBlock().asItem();
                        if (item != Items.AIR) {
                            counts.put(item, counts.getOrDefault(item, 0) + 1);
                        }
                    }

                    buildRequirements.clear();
                    for (Map.Entry<Item, Integer> entry : counts.entrySet()) {
                        Item item = entry.getKey();
                        // The registry name string is the key looked up in the station's
                        // used-items map each tick.
                        String regName = BuiltInRegistries.ITEM.getKey(item).toString();
                        buildRequirements.add(new ItemReq(new ItemStack(item), entry.getValue(), regName));
                    }
                    // The most-needed item comes first. Items with equal counts have no fixed
                    // order, because they come from HashMap iteration.
                    buildRequirements.sort((a, b) -> Integer.compare(b.totalCount, a.totalCount));
                }

                // Re-read every tick while building; an item missing from the tracker shows as 0
                // used.
                Map<String, Integer> usedTracker = station.getItemsUsedTracker();
                for (ItemReq req : buildRequirements) {
                    req.usedCount = usedTracker.getOrDefault(req.registryName, 0);
                }
            } else if (isBuildingMode) {
                isBuildingMode = false;
                scrollAmount = 0;
            }

            // Building can only be confirmed while a preview is loaded
            confirmBtn.active = (station.getCurrentState() == DroneStationBlockEntity.StationState.PREVIEW);
            loadBtn.active = !currentlyBuilding;
        }
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        int listSize = isBuildingMode ? buildRequirements.size() : schematics.size();
        // For example, 12 schematics with listHeight 176 give maxScroll 240 - 176 = 64. One wheel
        // notch (scrollY 1) moves the list by 30 pixels, clamped to that range.
        int maxScroll = Math.max(0, (listSize * ITEM_HEIGHT) - listHeight);

        // Multiplied to make the scrolling less sticky and more responsive
        this.scrollAmount = Mth.clamp(this.scrollAmount - (scrollY * ITEM_HEIGHT * 1.5), 0.0, maxScroll);
        return true;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        int listX = this.leftPos + 10;
        int listY = this.topPos + 20;

        int listSize = isBuildingMode ? buildRequirements.size() : schematics.size();
        int maxScroll = Math.max(0, (listSize * ITEM_HEIGHT) - listHeight);

        // Scrollbar Click
        if (maxScroll > 0) {
            // The scrollbar is a 4-pixel column 2 pixels right of the list. A press anywhere in it
            // starts a drag but does not jump the thumb to the click point.
            int scrollBarX = listX + listWidth + 2;
            if (mouseX >= scrollBarX && mouseX <= scrollBarX + 4 && mouseY >= listY && mouseY <= listY + listHeight) {
                isDraggingScrollbar = true;
                return true;
            }
        }

        // List Item Click (Only active if not building)
        if (!isBuildingMode && mouseX >= listX && mouseX <= listX + listWidth && mouseY >= listY && mouseY <= listY + listHeight) {
            // The row is the distance below the list top plus the scroll, divided by ITEM_HEIGHT.
            // For example, a click 45 pixels down with scrollAmount 30 gives 75 / 20 = row 3.
            // Clicks past the last row fail the size check and fall through to super.
            int clickedIndex = (int) ((mouseY - listY + scrollAmount) / ITEM_HEIGHT);
            if (clickedIndex >= 0 && clickedIndex < schematics.size()) {
                this.selectedSchematic = schematics.get(clickedIndex);
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                return true;
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        isDraggingScrollbar = false;
        return super.mouseReleased(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (isDraggingScrollbar) {
            int listSize = isBuildingMode ? buildRequirements.size() : schematics.size();
            int maxScroll = Math.max(0, (listSize * ITEM_HEIGHT) - listHeight);
            if (maxScroll > 0) {
                // The thumb height is the visible fraction of the content scaled to the track,
                // with a minimum of 20. The multiplier turns thumb pixels into content pixels. For
                // example, listHeight 176 with 240 of content gives a 129-pixel thumb and a
                // multiplier of 64 / 47 ≈ 1.36.
                int thumbHeight = Math.max(20, (int) ((float) listHeight / (listSize * ITEM_HEIGHT) * listHeight));
                double scrollMultiplier = (double) maxScroll / (listHeight - thumbHeight);
                scrollAmount = Mth.clamp(scrollAmount + (dragY * scrollMultiplier), 0.0, maxScroll);
            }
            // Returns true whenever a drag started on the scrollbar, even if nothing can scroll,
            // so the drag is not passed on to super.
            return true;
        }
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // super.render draws the panel background through renderBg, plus the widgets, so the list
        // drawn here lands on top of them.
        super.render(guiGraphics, mouseX, mouseY, partialTicks);

        int listX = this.leftPos + 10;
        int listY = this.topPos + 20;
        int rightPanelX = this.leftPos + listWidth + 25;

        guiGraphics.fill(listX, listY, listX + listWidth, listY + listHeight, 0xFF111111);

        // Clips rows to the list rectangle so partly scrolled rows and sliding names are cut at
        // its edges. The clip is removed before the scrollbar, which lies outside the list, is
        // drawn.
        guiGraphics.enableScissor(listX, listY, listX + listWidth, listY + listHeight);

        if (isBuildingMode) {
            // --- RENDER BUILD REQUIREMENTS ---
            guiGraphics.drawString(this.font, "Build System Locked - Processing...", this.leftPos + 10, this.topPos + 8, 0xFFFFAA00, false);

            for (int i = 0; i < buildRequirements.size(); i++) {
                int itemY = listY + (i * ITEM_HEIGHT) - (int) scrollAmount;
                // Rows wholly above or below the view are skipped; partly visible rows are drawn
                // and clipped.
                if (itemY + ITEM_HEIGHT < listY || itemY > listY + listHeight) continue;

                ItemReq req = buildRequirements.get(i);
                guiGraphics.renderItem(req.stack, listX + 4, itemY + 2);

                String itemName = req.stack.getHoverName().getString();
                String progressStr = req.usedCount + " / " + req.totalCount;

                // Green if done, gray if remaining
                int progColor = req.usedCount >= req.totalCount ? 0x00FF00 : 0xAAAAAA;

                guiGraphics.drawString(this.font, itemName, listX + 26, itemY + 6, 0xFFFFFF, false);
                int progWidth = this.font.width(progressStr);
                // The progress text is right-aligned 10 pixels in from the list's right edge,
                // using its measured width.
                guiGraphics.drawString(this.font, progressStr, listX + listWidth - progWidth - 10, itemY + 6, progColor, false);
            }
        } else {
            // --- RENDER SCHEMATIC LIST ---
            guiGraphics.drawString(this.font, "Select Schematic", this.leftPos + 10, this.topPos + 8, 0xFFFFFF, false);
            guiGraphics.drawString(this.font, "Target:", rightPanelX, this.topPos + 120, 0xAAAAAA, false);

            String sel = selectedSchematic.isEmpty() ? "None Selected" : selectedSchematic;
            // Names over 16 characters are cut to their first 14 plus "...".
            if(sel.length() > 16) sel = sel.substring(0, 14) + "...";
            guiGraphics.drawString(this.font, sel, rightPanelX, this.topPos + 135, 0x00FF00, false);

            for (int i = 0; i < schematics.size(); i++) {
                int itemY = listY + (i * ITEM_HEIGHT) - (int) scrollAmount;
                if (itemY + ITEM_HEIGHT < listY || itemY > listY + listHeight) continue;

                String name = schematics.get(i);
                boolean isSelected = name.equals(selectedSchematic);
                boolean isHovered = mouseX >= listX && mouseX <= listX + listWidth && mouseY >= itemY && mouseY < itemY + ITEM_HEIGHT;

                if (isSelected) guiGraphics.fill(listX, itemY, listX + listWidth, itemY + ITEM_HEIGHT, 0xFF0078D7);
                else if (isHovered) guiGraphics.fill(listX, itemY, listX + listWidth, itemY + ITEM_HEIGHT, 0xFF333333);

                int textWidth = this.font.width(name);
                int textX = listX + 5;

                // Names too wide for the list slide back and forth
                if (textWidth > listWidth - 10) {
                    long time = Util.getMillis();
                    int overflow = textWidth - (listWidth - 10);
                    // wave swings between 0 and 1 over a sine period of about 9.4 seconds. The
                    // offset therefore runs from 0 to the overflow, so at its peak the name's end
                    // sits at the visible edge. For example, an overflow of 40 gives offsets from
                    // 0 to 40 pixels.
                    double wave = (Math.sin(time / 1500.0) + 1.0) / 2.0;
                    int offset = (int) (wave * overflow);
                    guiGraphics.drawString(this.font, name, textX - offset, itemY + 6, 0xFFFFFF, false);
                } else {
                    guiGraphics.drawString(this.font, name, textX, itemY + 6, 0xFFFFFF, false);
                }
            }
        }
        guiGraphics.disableScissor();

        // Render Scrollbar (Shared logic)
        int listSize = isBuildingMode ? buildRequirements.size() : schematics.size();
        int maxScroll = Math.max(0, (listSize * ITEM_HEIGHT) - listHeight);
        if (maxScroll > 0) {
            // The scroll fraction maps onto the track length minus the thumb height, so at
            // maxScroll the thumb's bottom meets the track's bottom.
            float scrollPct = (float) scrollAmount / maxScroll;
            int thumbHeight = Math.max(20, (int) ((float) listHeight / (listSize * ITEM_HEIGHT) * listHeight));
            int thumbY = listY + (int) (scrollPct * (listHeight - thumbHeight));

            guiGraphics.fill(listX + listWidth + 2, listY, listX + listWidth + 6, listY + listHeight, 0xFF222222);
            // The thumb is highlighted while it is being dragged or while the pointer is over it.
            int thumbColor = (isDraggingScrollbar || (mouseX >= listX + listWidth + 2 && mouseX <= listX + listWidth + 6 && mouseY >= thumbY && mouseY <= thumbY + thumbHeight)) ? 0xFFFFFFFF : 0xFF888888;
            guiGraphics.fill(listX + listWidth + 2, thumbY, listX + listWidth + 6, thumbY + thumbHeight, thumbColor);
        }

        this.renderTooltip(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
        // Called from super.render; it fills the whole panel and then draws its outline.
        guiGraphics.fill(this.leftPos, this.topPos, this.leftPos + this.imageWidth, this.topPos + this.imageHeight, 0xFF2A2A2A);
        guiGraphics.renderOutline(this.leftPos, this.topPos, this.imageWidth, this.imageHeight, 0xFF555555);
    }
}

/*
 * A client screen that lists the `.litematic` files in the game directory's `schematics` folder as
 * a scrollable column of buttons. Clicking a file reads it as compressed NBT and sends it to the
 * server in a `BlueprintUploadPayload` for the drone station at `stationPos`, then closes the
 * screen. `refreshButtons` rebuilds every widget from `blueprints`, `scrollOffset` and the screen
 * height. It runs on init and after each scroll step, whether from the arrow buttons or the mouse
 * wheel. Long file names are shown by `FastScrollButton`, which slides its label back and forth
 * inside a clipped area.
 */
package net.melvitia.appliedautomata;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.neoforged.neoforge.network.PacketDistributor;

public class BlueprintSelectScreen extends Screen {
    /**
     * Position of the drone station that receives the upload; it is sent unchanged in each
     * payload.
     */
    private final BlockPos stationPos;
    /**
     * File names only, in the order `listFiles` returns them; the full path is rebuilt on click.
     */
    private final List<String> blueprints = new ArrayList<>();

    private int scrollOffset = 0;
    /**
     * Recomputed from the screen height on every refresh; the starting value of 8 is replaced
     * before it is used.
     */
    private int itemsPerPage = 8;

    public BlueprintSelectScreen(BlockPos stationPos) {
        super(Component.literal("Select Litematica Blueprint"));
        this.stationPos = stationPos;
    }

    @Override
    protected void init() {
        super.init();

        // `init` runs again when the window is resized. This guard scans the folder only once per
        // screen instance, so names are not added a second time.
        if (blueprints.isEmpty()) {
            File dir = new File(Minecraft.getInstance().gameDirectory, "schematics");
            if (dir.exists() && dir.isDirectory()) {
                // `listFiles` returns null on an I/O error, which the next check covers.
                File[] files = dir.listFiles((d, name) -> name.endsWith(".litematic"));
                if (files != null) {
                    for (File file : files) {
                        blueprints.add(file.getName());
                    }
                }
            }
        }

        refreshButtons();
    }

    private void refreshButtons() {
        // Every refresh rebuilds the widgets from scratch; without this, old buttons would pile up
        // under the new ones after each scroll.
        this.clearWidgets();

        int startY = 40;
        int buttonWidth = 300;
        int buttonHeight = 18;
        int spacing = 20;
        int bottomMargin = 45;

        // Counts how many 20-pixel rows fit between the top offset and the bottom margin, with a
        // minimum of one. Example: a height of 240 gives (240 - 40 - 45) / 20 = 7 rows.
        itemsPerPage = Math.max(1, (this.height - startY - bottomMargin) / spacing);

        if (blueprints.size() > itemsPerPage) {
            // Clamps the offset after a resize shrinks or grows the list area. Example: with 10
            // files and 7 rows, the offset stays within 0..3.
            scrollOffset = Math.max(0, Math.min(scrollOffset, blueprints.size() - itemsPerPage));
        } else {
            scrollOffset = 0;
        }

        // One scrolling-label button per visible blueprint
        for (int i = 0; i < itemsPerPage; i++) {
            // Rows past the end of the list are skipped, so the last page can hold fewer buttons.
            int index = scrollOffset + i;
            if (index < blueprints.size()) {
                String fileName = blueprints.get(index);

                this.addRenderableWidget(new FastScrollButton(
                        this.width / 2 - buttonWidth / 2,
                        startY + (i * spacing),
                        buttonWidth,
                        buttonHeight,
                        Component.literal(fileName),
                        btn -> {
                            try {
                                // The path is rebuilt from the captured name at click time, so a
                                // file removed since the scan fails in the catch below.
                                File file = new File(Minecraft.getInstance().gameDirectory, "schematics/" + fileName);
                                // Reads the file as gzip-compressed NBT with no size limit on the
                                // accounter.
                                CompoundTag nbt = NbtIo.readCompressed(file.toPath(), NbtAccounter.unlimitedHeap());

                                // The whole parsed tag is sent to the server with the station
                                // position; the boolean is always false on this path.
                                PacketDistributor.sendToServer(new BlueprintUploadPayload(stationPos, false, nbt));

                                if (Minecraft.getInstance().player != null) {
                                    Minecraft.getInstance().player.displayClientMessage(Component.literal("§aBlueprint Uploaded!"), true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (Minecraft.getInstance().player != null) {
                                    Minecraft.getInstance().player.displayClientMessage(Component.literal("§cFailed to read blueprint file."), true);
                                }
                            }
                            // The screen closes whether the read succeeded or failed.
                            this.onClose();
                        }
                ));
            }
        }

        // Up/Down Buttons
        if (blueprints.size() > itemsPerPage) {
            // Arrow buttons are added only when the list is longer than one page.
            Button upBtn = this.addRenderableWidget(Button.builder(Component.literal("/\\"), btn -> {
                if (scrollOffset > 0) { scrollOffset--; refreshButtons(); }
            }).bounds(this.width / 2 + buttonWidth / 2 + 5, startY, 20, buttonHeight).build());
            // Greyed out at the top; the handler's check also guards against an out-of-range step.
            upBtn.active = scrollOffset > 0;

            Button downBtn = this.addRenderableWidget(Button.builder(Component.literal("\\/"), btn -> {
                if (scrollOffset < blueprints.size() - itemsPerPage) { scrollOffset++; refreshButtons(); }
            }).bounds(this.width / 2 + buttonWidth / 2 + 5, startY + ((itemsPerPage - 1) * spacing), 20, buttonHeight).build());
            downBtn.active = scrollOffset < blueprints.size() - itemsPerPage;
        }

        this.addRenderableWidget(Button.builder(Component.literal("Cancel"), btn -> this.onClose())
                .bounds(this.width / 2 - 100, this.height - 30, 200, 20).build());
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Positive `scrollY` (wheel up) moves toward the start, and negative moves toward the end.
        // The event is consumed only when the offset actually changes; otherwise it falls through
        // to `Screen`.
        if (scrollY > 0 && scrollOffset > 0) {
            scrollOffset--;
            refreshButtons();
            return true;
        } else if (scrollY < 0 && scrollOffset < blueprints.size() - itemsPerPage) {
            scrollOffset++;
            refreshButtons();
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        this.renderBackground(graphics, mouseX, mouseY, partialTicks);
        graphics.drawCenteredString(this.font, this.title, this.width / 2, 15, 0xFFFFFF);

        if (blueprints.isEmpty()) {
            // This message is shown only when the scan found no files. The screen still has a
            // Cancel button.
            graphics.drawCenteredString(this.font, Component.literal("No .litematic files found in .minecraft/schematics/"), this.width / 2, this.height / 2, 0xFF5555);
        }

        super.render(graphics, mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean isPauseScreen() {
        // Keeps a singleplayer world running while the list is open.
        return false;
    }

    /**
     * Button whose label scrolls back and forth when it is too wide to fit.
     */
    private static class FastScrollButton extends Button {
        public FastScrollButton(int x, int y, int width, int height, Component message, OnPress onPress) {
            super(x, y, width, height, message, onPress, Button.DEFAULT_NARRATION);
        }

        @Override
        public void renderString(GuiGraphics graphics, Font font, int color) {
            // Width is measured against the button width minus a 4-pixel margin on each side.
            int textWidth = font.width(this.getMessage());
            int margin = 4;
            int innerWidth = this.width - (margin * 2);

            if (textWidth > innerWidth) {
                // The label is shifted left by anywhere from 0 up to `overflow` pixels. At the
                // full shift its right end lands on `clipRight`.
                int overflow = textWidth - innerWidth;

                // Ease the text back and forth along a sine wave over time
                double time = Util.getMillis() * 4.0 / 1000.0;
                // One full back-and-forth cycle takes `speedCap` time units, so longer overflow
                // scrolls at a similar pixel speed. Example: 40 px of overflow gives 20 units,
                // which is 5 seconds. Short overflow is held to a minimum of 3 units.
                double speedCap = Math.max(overflow * 0.5, 3.0);
                // Wrapping the cosine in `sin((π/2)·x)` flattens its ends. The value then stays
                // near 0 and 1 longer, so the label pauses at each edge. The `/2 + 0.5` step maps
                // the result from -1..1 to 0..1.
                double sineWave = Math.sin((Math.PI / 2.0) * Math.cos(2.0 * Math.PI * time / speedCap)) / 2.0 + 0.5;
                double scrollOffset = Mth.lerp(sineWave, 0.0, overflow);

                // Centres the font line vertically in the button, then moves it down 1 pixel.
                int textY = this.getY() + (this.height - font.lineHeight) / 2 + 1;
                int clipLeft = this.getX() + margin;
                int clipRight = this.getX() + this.width - margin;

                // Clip the text to the button's inner area
                graphics.enableScissor(clipLeft, this.getY(), clipRight, this.getY() + this.height);
                // Drawing starts left of the clip edge by the current offset; the scissor hides
                // the part outside the margins.
                graphics.drawString(font, this.getMessage(), clipLeft - (int)scrollOffset, textY, color);
                graphics.disableScissor();
            } else {
                // Text fits - draw normally
                super.renderString(graphics, font, color);
            }
        }
    }
}

// Stand-in for Minecraft 1.21.1: a clickable widget with bounds and a label.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * Position is fixed when the widget is built here, while Minecraft's widgets can be moved with
 * setX and setY.
 */
public abstract class AbstractWidget {
    private final int x, y;
    protected final int width, height;
    private final Component message;
    public boolean active = true;
    public boolean visible = true;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public Component getMessage() { return message; }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return visible && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public abstract void onPress();

    /** Records the widget: its bounds, label and state. */
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (visible) graphics.drawn.add("widget " + x + " " + y + " " + width + "x" + height + " [" + message.getString() + "]" + (active ? "" : " inactive") + state());
    }

    protected String state() {
        return "";
    }
}

// Stand-in for Minecraft 1.21.1: a checkbox that toggles when pressed.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

/**
 * Pressing only flips the state here; the builder has no change callback such as Minecraft's
 * onValueChange.
 */
public class Checkbox extends AbstractWidget {
    private boolean selected;

    private Checkbox(int x, int y, int width, Component message, boolean selected) {
        super(x, y, width, 17, message);
        this.selected = selected;
    }

    public static Builder builder(Component message, Font font) {
        return new Builder(message, font);
    }

    public boolean selected() { return selected; }

    @Override
    public void onPress() { selected = !selected; }

    @Override
    protected String state() { return selected ? " checked" : " unchecked"; }

    public static class Builder {
        private final Component message;
        private final Font font;
        private int x, y;
        private boolean selected;

        private Builder(Component message, Font font) {
            this.message = message;
            this.font = font;
        }

        public Builder pos(int x, int y) { this.x = x; this.y = y; return this; }
        public Builder selected(boolean selected) { this.selected = selected; return this; }

        /** The box is 17 pixels, then a gap of 4 and the label. */
        public Checkbox build() { return new Checkbox(x, y, 21 + font.width(message), message, selected); }
    }
}

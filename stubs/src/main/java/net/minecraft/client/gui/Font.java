// Stand-in for Minecraft 1.21.1: the game font, six pixels a character here; text drawn into a buffer source is recorded.
package net.minecraft.client.gui;

import org.joml.Matrix4f;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;

public class Font {
    public final int lineHeight = 9;

    /**
     * Every character counts six pixels here; the game measures each glyph's own width.
     */
    public int width(String text) { return text.length() * 6; }
    public int width(Component text) { return width(text.getString()); }

    public int drawInBatch(String text, float x, float y, int color, boolean shadow, Matrix4f pose, MultiBufferSource buffer,
            DisplayMode mode, int backgroundColor, int packedLight) {
        if (buffer instanceof MultiBufferSource.BufferSource recorded) recorded.texts.add(text);
        return (int) x + width(text);
    }

    public enum DisplayMode { NORMAL }
}

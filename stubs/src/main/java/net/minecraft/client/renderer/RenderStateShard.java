// Stand-in for Minecraft 1.21.1: one piece of render state, known here by name only.
package net.minecraft.client.renderer;

public class RenderStateShard {
    public static final RenderStateShard RENDERTYPE_LINES_SHADER = new RenderStateShard("rendertype_lines");
    public static final RenderStateShard TRANSLUCENT_TRANSPARENCY = new RenderStateShard("translucent_transparency");
    public static final RenderStateShard COLOR_WRITE = new RenderStateShard("color_write");
    public static final RenderStateShard NO_CULL = new RenderStateShard("no_cull");
    public static final RenderStateShard NO_DEPTH_TEST = new RenderStateShard("no_depth_test");

    protected final String name;

    /**
     * Unlike the game's constructor, this one takes no setup or clear actions, so a shard changes
     * no render state.
     */
    public RenderStateShard(String name) {
        this.name = name;
    }
}

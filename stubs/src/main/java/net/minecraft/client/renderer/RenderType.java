// Stand-in for Minecraft 1.21.1: how a buffer's vertices are drawn, known here by name only.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexFormat;

public class RenderType extends RenderStateShard {
    private static final RenderType LINES = new RenderType("lines");

    private RenderType(String name) {
        super(name);
    }

    public static RenderType lines() {
        return LINES;
    }

    /**
     * Ignores every argument but the name, where the game builds the type from its format, mode
     * and composite state.
     */
    public static RenderType create(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
            boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new RenderType(name);
    }

    public static class CompositeState {
        public static Builder builder() { return new Builder(); }

        public static class Builder {
            public Builder setShaderState(RenderStateShard shard) { return this; }
            public Builder setTransparencyState(RenderStateShard shard) { return this; }
            public Builder setWriteMaskState(RenderStateShard shard) { return this; }
            public Builder setCullState(RenderStateShard shard) { return this; }
            public Builder setDepthTestState(RenderStateShard shard) { return this; }
            public CompositeState createCompositeState(boolean outline) { return new CompositeState(); }
        }
    }
}

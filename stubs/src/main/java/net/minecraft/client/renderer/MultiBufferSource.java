// Stand-in for Minecraft 1.21.1: hands out buffers to draw into; the buffer source records what is drawn.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    /** Records the text drawn into it and counts the vertices of its lines. */
    class BufferSource implements MultiBufferSource {
        public final List<String> texts = new ArrayList<>();
        public int vertices;

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            return new VertexConsumer() {
                @Override
                public VertexConsumer addVertex(float x, float y, float z) {
                    vertices++;
                    return this;
                }
            };
        }
    }
}

// Stand-in for Minecraft 1.21.1: hands out buffers to draw into; the buffer source records what is drawn.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    /** Records the text drawn into it and the vertices of its lines. */
    class BufferSource implements MultiBufferSource {
        public final List<String> texts = new ArrayList<>();
        public final List<Vector3f> vertices = new ArrayList<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            return new VertexConsumer() {
                @Override
                public VertexConsumer addVertex(float x, float y, float z) {
                    vertices.add(new Vector3f(x, y, z));
                    return this;
                }
            };
        }
    }
}

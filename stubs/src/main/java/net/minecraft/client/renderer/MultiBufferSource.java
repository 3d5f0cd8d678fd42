// Stand-in for Minecraft 1.20.1's MultiBufferSource: nothing is drawn; BufferSource counts vertices per render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.LinkedHashMap;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type); // getBuffer

    class BufferSource implements MultiBufferSource {
        /** Finished vertices per render type ("name[texture]"), and the colour (ARGB) of the last one. */
        public final Map<String, Integer> hostVertexCounts = new LinkedHashMap<>();
        public final Map<String, Integer> hostLastColor = new LinkedHashMap<>();
        public int hostBatches;
        private final Map<RenderType, VertexConsumer> pending = new LinkedHashMap<>();
        /**
         * Buffers stay pending until endBatch; vanilla ends the previous unfixed type's batch when
         * types switch.
         */
        @Override public VertexConsumer m_6299_(RenderType type) { return pending.computeIfAbsent(type, Counter::new); }
        /** endBatch: the pending buffers are "drawn" (dropped) */
        public void m_109911_() { if (!pending.isEmpty()) hostBatches++; pending.clear(); }
        /** Vertices of every render type whose key starts with prefix. */
        public int hostCount(String prefix) {
            return hostVertexCounts.entrySet().stream().filter(e -> e.getKey().startsWith(prefix)).mapToInt(Map.Entry::getValue).sum();
        }

        private final class Counter implements VertexConsumer {
            private final String key;
            private int color = -1;
            Counter(RenderType type) { key = type.toString(); }
            @Override public VertexConsumer m_5483_(double x, double y, double z) { return this; }
            @Override public VertexConsumer m_6122_(int r, int g, int b, int a) { color = (a & 255) << 24 | (r & 255) << 16 | (g & 255) << 8 | b & 255; return this; }
            @Override public VertexConsumer m_7421_(float u, float v) { return this; }
            @Override public VertexConsumer m_7122_(int u, int v) { return this; }
            @Override public VertexConsumer m_7120_(int u, int v) { return this; }
            @Override public VertexConsumer m_5601_(float x, float y, float z) { return this; }
            @Override public void m_5752_() { hostVertexCounts.merge(key, 1, Integer::sum); hostLastColor.put(key, color); }
            @Override public void m_7404_(int r, int g, int b, int a) { m_6122_(r, g, b, a); }
            @Override public void m_141991_() {}
        }
    }
}

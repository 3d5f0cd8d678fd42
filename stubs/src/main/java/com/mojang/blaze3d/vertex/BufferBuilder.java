// Stand-in for Minecraft 1.20.1's BufferBuilder: nothing is uploaded; it checks begin/end and counts vertices.
package com.mojang.blaze3d.vertex;

public class BufferBuilder implements VertexConsumer {
    private VertexFormat.Mode mode;
    private VertexFormat format;
    private int vertices;
    /** begin */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        if (this.mode != null) throw new IllegalStateException("Already building!");
        this.mode = mode; this.format = format; vertices = 0;
    }
    /** Ends the batch as "MODE/format:vertices". */
    String hostEnd() {
        if (mode == null) throw new IllegalStateException("Not building!");
        String s = mode + "/" + format + ":" + vertices;
        mode = null;
        return s;
    }
    int hostVertices() { return vertices; }
    @Override public VertexConsumer m_5483_(double x, double y, double z) { if (mode == null) throw new IllegalStateException("Not building!"); return this; }
    @Override public VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }
    @Override public VertexConsumer m_7421_(float u, float v) { return this; }
    @Override public VertexConsumer m_7122_(int u, int v) { return this; }
    @Override public VertexConsumer m_7120_(int u, int v) { return this; }
    @Override public VertexConsumer m_5601_(float x, float y, float z) { return this; }
    /**
     * This only counts, while Minecraft's throws here if a vertex's elements were not all filled.
     */
    @Override public void m_5752_() { vertices++; }
    /**
     * Ignored here, while Minecraft's keeps it as the colour of the vertices that follow.
     */
    @Override public void m_7404_(int r, int g, int b, int a) {}
    @Override public void m_141991_() {}
}

// Stand-in for Minecraft 1.20.1's Tesselator: one shared builder; end() records each draw instead of drawing.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();
    private final BufferBuilder builder = new BufferBuilder();
    /** Every finished draw as "MODE/format:vertices", and the total vertex count, for tests. */
    public final List<String> hostDraws = new ArrayList<>();
    public int hostVertexCount;
    public static Tesselator m_85913_() { return INSTANCE; } // getInstance
    public BufferBuilder m_85915_() { return builder; } // getBuilder
    public void m_85914_() { hostVertexCount += builder.hostVertices(); hostDraws.add(builder.hostEnd()); } // end
}

// Stand-in for Minecraft 1.20.1's VertexConsumer: the per-element calls and the defaults built on them.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Vector4f;

public interface VertexConsumer {
    VertexConsumer m_5483_(double x, double y, double z); // vertex
    VertexConsumer m_6122_(int r, int g, int b, int a); // color
    VertexConsumer m_7421_(float u, float v); // uv
    VertexConsumer m_7122_(int u, int v); // overlayCoords
    VertexConsumer m_7120_(int u, int v); // uv2 (light)
    VertexConsumer m_5601_(float x, float y, float z); // normal
    void m_5752_(); // endVertex
    void m_7404_(int r, int g, int b, int a); // defaultColor
    void m_141991_(); // unsetDefaultColor
    default VertexConsumer m_85950_(float r, float g, float b, float a) { return m_6122_((int) (r * 255F), (int) (g * 255F), (int) (b * 255F), (int) (a * 255F)); } // color(float)
    default VertexConsumer m_86008_(int packed) { return m_7122_(packed & 0xFFFF, packed >> 16 & 0xFFFF); } // overlayCoords(packed)
    default VertexConsumer m_85969_(int packed) { return m_7120_(packed & 0xFFFF, packed >> 16 & 0xFFFF); } // uv2(packed)
    /** vertex(Matrix4f, x, y, z): the position transformed by the matrix */
    default VertexConsumer m_252986_(Matrix4f m, float x, float y, float z) {
        Vector4f v = m.transform(new Vector4f(x, y, z, 1F));
        return m_5483_(v.x(), v.y(), v.z());
    }
    /** vertex with every element, one after another, then endVertex */
    default void m_5954_(float x, float y, float z, float r, float g, float b, float a, float u, float v, int overlay, int light, float nx, float ny, float nz) {
        m_5483_(x, y, z);
        m_85950_(r, g, b, a);
        m_7421_(u, v);
        m_86008_(overlay);
        m_85969_(light);
        m_5601_(nx, ny, nz);
        m_5752_();
    }
}

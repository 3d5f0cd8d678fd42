// Stand-in for Minecraft 1.20.1's PoseStack: a stack of real JOML pose and normal matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();
    public PoseStack() { poses.addLast(new Pose(new Matrix4f(), new Matrix3f())); }
    public void m_85837_(double x, double y, double z) { m_252880_((float) x, (float) y, (float) z); } // translate(double)
    public void m_252880_(float x, float y, float z) { poses.getLast().pose.translate(x, y, z); } // translate(float)
    /** scale: the normal matrix takes the inverse scale, normalised, as vanilla does */
    public void m_85841_(float x, float y, float z) {
        Pose p = poses.getLast();
        p.pose.scale(x, y, z);
        if (x == y && y == z) { if (x < 0) p.normal.scale(-1); return; }
        float ix = 1 / x, iy = 1 / y, iz = 1 / z;
        // This stub uses an exact cube root, where Minecraft uses Mth.fastInvCubeRoot, so normals
        // can differ slightly.
        p.normal.scale(ix, iy, iz).scale((float) (1 / Math.cbrt(ix * iy * iz)));
    }
    public void m_252781_(Quaternionf q) { Pose p = poses.getLast(); p.pose.rotate(q); p.normal.rotate(q); } // mulPose
    public void m_85836_() { Pose p = poses.getLast(); poses.addLast(new Pose(new Matrix4f(p.pose), new Matrix3f(p.normal))); } // pushPose
    public void m_85849_() { if (poses.size() == 1) throw new IllegalStateException("PoseStack underflow"); poses.removeLast(); } // popPose
    public Pose m_85850_() { return poses.getLast(); } // last

    public static final class Pose {
        final Matrix4f pose; final Matrix3f normal;
        Pose(Matrix4f pose, Matrix3f normal) { this.pose = pose; this.normal = normal; }
        public Matrix4f m_252922_() { return pose; } // pose
    }
}

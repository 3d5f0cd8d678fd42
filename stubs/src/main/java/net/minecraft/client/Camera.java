// Stand-in for Minecraft 1.20.1's Camera: position and angles, set up from the camera entity each frame.
package net.minecraft.client;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = Vec3.f_82478_;
    private float yRot, xRot, roll;
    /** setup: eye position of the entity at the partial tick; third person moves 4 blocks back (front view: ahead, turned round) */
    public void hostSetup(Entity e, CameraType type, float partialTick) {
        double x = Mth.m_14139_(partialTick, e.f_19854_, e.m_20185_());
        double y = Mth.m_14139_(partialTick, e.f_19855_, e.m_20186_()) + e.m_20192_();
        double z = Mth.m_14139_(partialTick, e.f_19856_, e.m_20189_());
        position = new Vec3(x, y, z);
        yRot = Mth.m_14179_(partialTick, e.f_19859_, e.m_146908_()); xRot = e.m_146909_(); roll = 0;
        if (type != CameraType.FIRST_PERSON) {
            if (type == CameraType.THIRD_PERSON_FRONT) { yRot += 180; xRot = -xRot; }
            double p = Math.toRadians(xRot), w = Math.toRadians(yRot);
            // Always 4 blocks back; vanilla shortens this when a block is in the way.
            position = position.m_82546_(new Vec3(-Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p)).m_82490_(4.0));
        }
    }
    public void hostSetAngles(float yRot, float xRot, float roll) { this.yRot = yRot; this.xRot = xRot; this.roll = roll; }
    public Vec3 m_90583_() { return position; } // getPosition
    /** setPosition (protected in vanilla; mods reach it by reflection) */
    protected void m_90585_(Vec3 pos) { position = pos; }
    public float m_90590_() { return yRot; } // getYRot
    public float m_90589_() { return xRot; } // getXRot
    public float hostRoll() { return roll; }
}

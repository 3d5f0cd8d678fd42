// Stand-in for Minecraft 1.20.1's LookControl: turns the mob's head (and body) toward a looked-at entity, limited per tick.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    protected final Mob mob;
    private double wantedX, wantedY, wantedZ;
    private float yMaxRotSpeed, xMaxRotAngle;
    private int lookAtCooldown;

    public LookControl(Mob mob) { this.mob = mob; }

    public void m_24960_(Entity entity, float yMaxRotSpeed, float xMaxRotAngle) {
        wantedX = entity.m_20185_(); wantedY = entity.m_20188_(); wantedZ = entity.m_20189_();
        this.yMaxRotSpeed = yMaxRotSpeed; this.xMaxRotAngle = xMaxRotAngle;
        lookAtCooldown = 2;
    }

    public void m_8128_() {
        if (lookAtCooldown > 0) {
            lookAtCooldown--;
            double dx = wantedX - mob.m_20185_(), dy = wantedY - mob.m_20188_(), dz = wantedZ - mob.m_20189_();
            float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
            float pitch = (float) -(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * 180.0 / Math.PI);
            mob.f_20885_ = rotateTowards(mob.f_20885_, yaw, yMaxRotSpeed);
            mob.m_146926_(rotateTowards(mob.m_146909_(), pitch, xMaxRotAngle));
        } else {
            mob.f_20885_ = rotateTowards(mob.f_20885_, mob.f_20883_, 10.0F);
        }
        // While the mob walks, the game also clamps the head to its maximum turn from the body;
        // this stub has no such clamp.
        if (mob.m_21573_().m_26571_()) {
            // Standing still the body follows the head, as vanilla's body rotation control does.
            mob.f_20883_ = rotateTowards(mob.f_20883_, mob.f_20885_, 15.0F);
            mob.m_146922_(mob.f_20883_);
        }
    }

    static float rotateTowards(float from, float to, float maxStep) {
        float diff = (to - from) % 360.0F;
        if (diff >= 180.0F) diff -= 360.0F;
        if (diff < -180.0F) diff += 360.0F;
        return from + Math.max(-maxStep, Math.min(maxStep, diff));
    }
}

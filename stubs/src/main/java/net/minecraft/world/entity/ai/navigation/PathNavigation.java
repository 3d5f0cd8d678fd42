// Stand-in for Minecraft 1.20.1's PathNavigation: no path finding, the mob walks in a straight line toward the goal
// at movement speed x speed modifier per tick (an entity goal is followed until stop()).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    private Entity targetEntity;
    private boolean hasPos;
    private double targetX, targetY, targetZ, speedModifier;

    public PathNavigation(Mob mob, Level level) { this.mob = mob; this.level = level; }

    /**
     * Always true here; vanilla returns false when no path to the entity is found.
     */
    public boolean m_5624_(Entity entity, double speed) { targetEntity = entity; hasPos = false; speedModifier = speed; return true; }
    public void m_26573_() { targetEntity = null; hasPos = false; }
    public boolean m_26571_() { return targetEntity == null && !hasPos; }

    public void m_7638_() {
        if (targetEntity != null && targetEntity.m_213877_()) targetEntity = null;
        if (m_26571_()) return;
        double gx = targetEntity != null ? targetEntity.m_20185_() : targetX, gz = targetEntity != null ? targetEntity.m_20189_() : targetZ;
        double dx = gx - mob.m_20185_(), dz = gz - mob.m_20189_(), dist = Math.sqrt(dx * dx + dz * dz);
        double stopAt = targetEntity != null ? (mob.m_20205_() + targetEntity.m_20205_()) / 2.0 : 0.5;
        if (dist <= stopAt) {
            if (targetEntity == null) hasPos = false;
            return;
        }
        double step = Math.min(mob.m_21133_(Attributes.f_22279_) * speedModifier, dist - stopAt);
        // Sets the velocity directly instead of going through the mob's move control as vanilla
        // does.
        mob.m_20334_(dx / dist * step, mob.m_20184_().f_82480_, dz / dist * step);
        float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
        mob.m_146922_(yaw);
        mob.f_20883_ = yaw;
    }
}

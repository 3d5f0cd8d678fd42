// Stand-in for Minecraft 1.20.1's HurtByTargetGoal: targets the mob's last attacker (m_21214_) when it is newly hurt.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends TargetGoal {
    private final Class<?>[] toIgnoreDamage;
    private int timestamp;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob, true);
        this.toIgnoreDamage = toIgnoreDamage;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override public boolean m_8036_() {
        LivingEntity attacker = f_26135_.m_21214_();
        if (attacker == null || f_26135_.m_21213_() == timestamp) return false;
        for (Class<?> c : toIgnoreDamage) if (c.isAssignableFrom(attacker.getClass())) return false;
        // Vanilla also rejects a player attacker under the universal anger game rule; this stub
        // skips that check.
        return hostCanAttack(attacker);
    }
    @Override public void m_8056_() {
        f_26135_.m_6710_(f_26135_.m_21214_());
        targetMob = f_26135_.m_5448_();
        timestamp = f_26135_.m_21213_();
    }
}

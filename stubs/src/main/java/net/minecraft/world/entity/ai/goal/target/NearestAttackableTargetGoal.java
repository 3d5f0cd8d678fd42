// Stand-in for Minecraft 1.20.1's NearestAttackableTargetGoal: now and then picks the nearest attackable entity of a class.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Set;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> targetType;
    protected LivingEntity target;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        super(mob, mustSee);
        this.targetType = targetType;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    /** Vanilla's random interval 10 (halved for the goal tick rate): looks one tick in five. */
    @Override public boolean m_8036_() {
        if (f_26135_.m_217043_().m_188503_(5) != 0) return false;
        double r = getFollowDistance();
        Set<LivingEntity> candidates = new LinkedHashSet<>(f_26135_.m_9236_().m_45976_(targetType, f_26135_.m_20191_().m_82377_(r, 4.0, r)));
        // Unlike vanilla, players skip the search box, so only follow range limits them.
        if (targetType.isAssignableFrom(Player.class)) candidates.addAll(f_26135_.m_9236_().m_6907_());
        target = null;
        for (LivingEntity e : candidates)
            if (targetType.isInstance(e) && hostCanAttack(e) && (target == null || f_26135_.m_20280_(e) < f_26135_.m_20280_(target))) target = e;
        return target != null;
    }
    @Override public void m_8056_() { f_26135_.m_6710_(target); targetMob = target; }
}

// Stand-in for Minecraft 1.20.1's TargetGoal: keeps the mob's target while it stays attackable and within follow range.
package net.minecraft.world.entity.ai.goal.target;

import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public abstract class TargetGoal extends Goal {
    protected final Mob f_26135_;
    /**
     * Unlike vanilla, mustSee is never read, so line of sight is never required.
     */
    protected final boolean mustSee;
    @Nullable protected LivingEntity targetMob;

    public TargetGoal(Mob mob, boolean mustSee) { this.f_26135_ = mob; this.mustSee = mustSee; }

    @Override public boolean m_8045_() {
        LivingEntity target = f_26135_.m_5448_() != null ? f_26135_.m_5448_() : targetMob;
        if (!hostCanAttack(target)) return false;
        f_26135_.m_6710_(target);
        return true;
    }
    @Override public void m_8041_() { f_26135_.m_6710_(null); targetMob = null; }
    protected double getFollowDistance() { return f_26135_.m_21133_(Attributes.f_22277_); }
    /** Alive, not the mob itself, not allied, not a creative player, within follow range. */
    protected boolean hostCanAttack(@Nullable LivingEntity target) {
        if (target == null || target == f_26135_ || !target.m_6084_() || f_26135_.m_7307_(target) || target.m_7307_(f_26135_)) return false;
        if (target instanceof Player p && p.m_7500_()) return false;
        double range = getFollowDistance();
        return f_26135_.m_20280_(target) <= range * range;
    }
}

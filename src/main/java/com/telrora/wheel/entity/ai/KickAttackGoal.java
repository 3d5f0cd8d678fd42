/*
 * A close-range kick for TelroraEntity that claims movement and look while it runs. It may start
 * when the mob has a target within 3 blocks and the cooldown is spent. Starting arms a 20-tick
 * timer and plays the kick animation, and each tick counts the timer down and lands the hit
 * halfway through. When the timer reaches zero the goal stops and sets a 100-tick cooldown.
 */
package com.telrora.wheel.entity.ai;

import com.telrora.wheel.entity.TelroraEntity;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

public class KickAttackGoal extends Goal {
    private final TelroraEntity telrora;
    private LivingEntity target;
    /**
     * The cooldown only counts down inside the start check, and only on checks made while a target
     * exists, so its real length depends on how often that check runs.
     */
    private int attackCooldown = 0;
    private int attackTime = 0;

    public KickAttackGoal(TelroraEntity telrora) {
        this.telrora = telrora;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        this.target = telrora.m_5448_();
        if (this.target == null) return false;
        if (attackCooldown > 0) {
            attackCooldown--;
            return false;
        }
        double distanceSq = telrora.m_20280_(target);
        return distanceSq < 9.0; // Range: 3 blocks
    }

    /**
     * The goal runs for the 20-tick kick, then stops, which starts the cooldown.
     */
    @Override
    public boolean m_8045_() {
        return this.attackTime > 0;
    }

    @Override
    public void m_8056_() {
        this.attackTime = 20;
        this.telrora.triggerAnimation("attack_controller", "kick");
    }

    @Override
    public void m_8041_() {
        this.attackCooldown = 100;
        this.target = null;
    }

    @Override
    public void m_8037_() {
        if (target == null) return;
        
        telrora.m_21563_().m_24960_(target, 30.0F, 30.0F);
        
        attackTime--;
        
        // attackTime starts at 20 and is decremented first, so this is the tenth tick of the kick.
        // Distance is checked again here, so a target that has backed out past 3 blocks takes no
        // hit.
        if (attackTime == 10) { 
            if (telrora.m_20280_(target) < 9.0) {
                telrora.m_7327_(target);
                // The offset from target to kicker, normalised and scaled by -2.5, points away
                // from the kicker. Only its x and z are used, paired with a fixed 0.4 upward.
                Vec3 knockback = telrora.m_20182_().m_82546_(target.m_20182_()).m_82541_().m_82490_(-2.5);
                target.m_5997_(knockback.f_82479_, 0.4, knockback.f_82481_);
            }
        }
    }
}

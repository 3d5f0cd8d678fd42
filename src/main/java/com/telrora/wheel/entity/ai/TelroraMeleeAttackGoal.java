package com.telrora.wheel.entity.ai;

import com.telrora.wheel.entity.TelroraEntity;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;

public class TelroraMeleeAttackGoal extends MeleeAttackGoal {
    private final TelroraEntity telrora;
    private int attackTime = 0;

    public TelroraMeleeAttackGoal(TelroraEntity telrora, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        super(telrora, speedModifier, followingTargetEvenIfNotSeen);
        this.telrora = telrora;
    }

    @Override
    public void m_8056_() {
        super.m_8056_();
        // Reset on each start; once a swing has ended, the next starts when the enemy is in reach.
        this.attackTime = 12; // Total swing duration in ticks
        this.telrora.triggerAnimation("attack_controller", "attack");
    }

    @Override
    protected void m_6739_(LivingEntity enemy, double distToEnemySqr) {
        // Override default behavior to use our timed logic in tick(): a swing starts in reach.
        if (attackTime <= 0 && distToEnemySqr <= this.m_6639_(enemy)) {
            this.attackTime = 12;
            this.telrora.triggerAnimation("attack_controller", "attack");
        }
    }

    @Override
    public void m_8037_() {
        super.m_8037_();
        
        attackTime--;
        
        // Damage frame, 8 ticks into the swing
        if (attackTime == 4) { 
            LivingEntity enemy = telrora.m_5448_();
            // Range is checked again at the damage frame against the parent's squared reach.
            if (enemy != null && telrora.m_20280_(enemy) <= this.m_6639_(enemy)) {
                this.f_25540_.m_7327_(enemy);
            }
        }
    }
    
    @Override
    public void m_8041_() {
        super.m_8041_();
        this.attackTime = 0;
    }
}

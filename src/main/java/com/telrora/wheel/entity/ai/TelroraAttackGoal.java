/*
 * The main combat goal for TelroraEntity. It chases the target until it is in reach, then picks
 * one of three timed attacks and plays it out over the following ticks. The state lives in
 * attackTime (ticks left in the current attack), currentAttackType (0 basic attack, 1 kick, 2 jump
 * smash) and hasJumped. While attackTime is above zero each tick only runs handleAttackLogic; once
 * it reaches zero the mob either attacks again or resumes chasing. The smash has its own cooldown,
 * and when it lands it damages everything nearby and, if the world data allows, breaks soft
 * blocks.
 */
package com.telrora.wheel.entity.ai;

import com.telrora.wheel.data.TelroraWorldData;
import com.telrora.wheel.entity.TelroraEntity;

import java.util.EnumSet;
import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class TelroraAttackGoal extends Goal {
    private final TelroraEntity telrora;
    private LivingEntity target;
    private int attackTime = 0;
    private int currentAttackType = 0;
    private boolean hasJumped = false;
    private final Random random = new Random();
    
    // Global smash cooldown to prevent spamming the heavy move
    private int smashCooldown = 0;
    
    // Pathfinding optimization
    private int pathUpdateDelay = 0;

    public TelroraAttackGoal(TelroraEntity telrora) {
        this.telrora = telrora;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        this.target = telrora.m_5448_();
        return this.target != null && this.target.m_6084_();
    }

    @Override
    public boolean m_8045_() {
        return this.target != null && this.target.m_6084_();
    }

    @Override
    public void m_8056_() {
        // With attackTime at 0, the first tick either attacks at once if the target is in reach or
        // starts chasing.
        this.attackTime = 0;
        this.hasJumped = false;
        this.telrora.setAttacking(false);
        this.pathUpdateDelay = 0;
    }

    @Override
    public void m_8041_() {
        this.target = null;
        this.hasJumped = false;
        this.telrora.setAttacking(false);
        // Navigation is stopped so the mob does not keep walking toward a target it has dropped.
        this.telrora.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        if (target == null || !target.m_6084_()) return;
        
        if (smashCooldown > 0) smashCooldown--;

        double dist = telrora.m_20280_(target);
        // Both dist and reach are squared distances.
        double reach = getAttackReachSqr(target);

        if (attackTime > 0) {
            attackTime--;
            telrora.m_21563_().m_24960_(target, 180.0F, 180.0F); // Lock look during attack
            handleAttackLogic();
        } else {
            telrora.setAttacking(false);
            
            if (dist <= reach) {
                tryPerformNextAttack();
            } else {
                // Only re-path every 10 to 19 ticks to save performance
                if (--pathUpdateDelay <= 0) {
                    pathUpdateDelay = 10 + telrora.m_217043_().m_188503_(10);
                    telrora.m_21573_().m_5624_(target, 1.5);
                }
                
                // Smooth chase look
                if (dist < reach * 4) {
                    telrora.m_21563_().m_24960_(target, 30.0F, 30.0F);
                }
            }
        }
    }
    
    /**
     * The mob stops moving so the attack plays in place, then rolls once: below 0.6 gives the
     * basic attack (60%), 0.6 up to 0.9 gives the kick (30%), and the rest gives the smash (10%),
     * which turns into a kick while its cooldown runs.
     */
    private void tryPerformNextAttack() {
        telrora.m_21573_().m_26573_();
        telrora.setAttacking(true);
        hasJumped = false;

        float rand = random.nextFloat();
        
        if (rand < 0.6f) {
            currentAttackType = 0;
            attackTime = 10; 
            telrora.triggerAnimation("attack_controller", "attack");
        } else if (rand < 0.9f) {
            currentAttackType = 1;
            attackTime = 10; 
            telrora.triggerAnimation("attack_controller", "kick");
        } else {
            // Only use smash if off cooldown, otherwise default to Kick
            if (smashCooldown <= 0) {
                currentAttackType = 2;
                attackTime = 45;
                telrora.triggerAnimation("attack_controller", "ground_smash");
                smashCooldown = 100; // 5 seconds cooldown
            } else {
                currentAttackType = 1;
                attackTime = 10;
                telrora.triggerAnimation("attack_controller", "kick");
            }
        }
    }

    private void handleAttackLogic() {
        if (currentAttackType == 0) {
            // attackTime is decremented before this runs, so 7 is the third tick of a 10-tick
            // attack. The range check allows the reach plus 9 squared units of slack.
            if (attackTime == 7 && telrora.m_20280_(target) < getAttackReachSqr(target) + 9.0) {
                telrora.m_7327_(target);
            }
        }
        else if (currentAttackType == 1) {
            // 49 squared units is 7 blocks, much wider than the normal reach.
            if (attackTime == 7 && telrora.m_20280_(target) < 49.0) {
                target.f_19802_ = 0;
                
                // Damage is 1.5 times the attribute value, so 6 becomes 9. Knockback is applied
                // only if the damage call reports a hit.
                float damage = (float) telrora.m_21133_(Attributes.f_22281_) * 1.5f;
                boolean hit = target.m_6469_(telrora.m_269291_().m_269333_(telrora), damage);
                
                if (hit) {
                    Vec3 knockback = target.m_20182_().m_82546_(telrora.m_20182_()).m_82541_();
                    target.m_20334_(knockback.f_82479_ * 3.0, 0.8, knockback.f_82481_ * 3.0);
                    target.f_19864_ = true;
                }
            }
        }
        else if (currentAttackType == 2) {
            int jumpTriggerTick = 37; 
            
            // Counting down from 45, tick 37 is the eighth tick of the smash, so the jump comes
            // after a short wind-up.
            if (!hasJumped && attackTime == jumpTriggerTick) {
                Vec3 direction = target.m_20182_().m_82546_(telrora.m_20182_());
                direction = new Vec3(direction.f_82479_, 0, direction.f_82481_);
                double distance = direction.m_82553_();
                direction = direction.m_82541_();
                
                // The horizontal distance is spread over 35 ticks and capped at 1.5. A target 14
                // blocks away gives 0.4; one 70 blocks away would give 2.0 and is capped at 1.5.
                double speed = distance / 35.0;
                speed = Math.min(speed, 1.5);
                
                telrora.m_20334_(direction.f_82479_ * speed, 1.5, direction.f_82481_ * speed);
                hasJumped = true;
            }
            // The ground flag only updates after the jump has moved the entity, so check landing from the next tick on
            else if (hasJumped && telrora.m_20096_()) {
                performSlamDamage();
                // Ending the timer lets the next attack or chase begin on the next tick. If the
                // mob has not landed before attackTime runs out, no slam happens and hasJumped
                // stays true until the next attack resets it.
                attackTime = 0;
            }
        }
    }
    
    private void performSlamDamage() {
        // The area is the mob's own box grown by 8 sideways and 4 vertically, so the slam's reach
        // grows with the mob's size.
        AABB area = telrora.m_20191_().m_82377_(8.0, 4.0, 8.0);
        List<LivingEntity> entities = telrora.m_9236_().m_45976_(LivingEntity.class, area);
        
        for (LivingEntity entity : entities) {
            // The check skips the mob itself and any entity for which m_7307_ returns true. Every
            // other living entity takes 2.5 times the attribute value and is launched straight up
            // at 1.5.
            if (entity != telrora && !telrora.m_7307_(entity)) {
                float damage = (float) telrora.m_21133_(Attributes.f_22281_) * 2.5f;
                entity.f_19802_ = 0;
                entity.m_6469_(telrora.m_269291_().m_269333_(telrora), damage);
                entity.m_20334_(0, 1.5, 0);
            }
        }
        
        // Particles and block breaking need the server level, so on the client only the sound
        // below is played.
        if (telrora.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(
                ParticleTypes.f_123759_, 
                telrora.m_20185_(), telrora.m_20186_(), telrora.m_20189_(), 
                50, 0.5, 0.1, 0.5, 0.1
            );

            // Destroy soft blocks if enabled
            if (TelroraWorldData.get(serverLevel).isEnableDestruction()) {
                BlockPos center = telrora.m_20183_();
                // The area is a 5 by 5 square one block below the mob. Only blocks with hardness
                // from 0 to 1 inclusive break, so blocks with negative hardness are never touched.
                for (int x = -2; x <= 2; x++) {
                    for (int z = -2; z <= 2; z++) {
                        BlockPos targetPos = center.m_7918_(x, -1, z);
                        float hardness = telrora.m_9236_().m_8055_(targetPos).m_60800_(telrora.m_9236_(), targetPos);
                        if (hardness >= 0 && hardness <= 1.0f) { 
                            telrora.m_9236_().m_46961_(targetPos, true);
                        }
                    }
                }
            }
        }
        
        telrora.m_9236_().m_5594_(null, telrora.m_20183_(), SoundEvents.f_11913_, SoundSource.HOSTILE, 4.0F, 0.5F);
        
        // hasJumped is cleared so the landing check cannot set off a second slam.
        hasJumped = false;
    }

    /**
     * The squared reach is (own m_20205_ × 2)² plus the enemy's m_20205_ unsquared. For example,
     * 1.5 and 0.6 give 9 + 0.6 = 9.6, which is about 3.1 blocks.
     */
    protected double getAttackReachSqr(LivingEntity enemy) {
        float reachMultiplier = 2.0F;
        return telrora.m_20205_() * reachMultiplier * telrora.m_20205_() * reachMultiplier + enemy.m_20205_();
    }
}

/*
 * Defines a GeckoLib-animated pathfinding mob whose behaviour turns on two synced values, the
 * summon state and the owner's UUID. With no owner it targets players; with an owner it follows
 * and defends that player, and its target setter refuses the owner's side. On the server each tick
 * advances the sink or rise timer in states 3 and 4 and keeps the mob frozen while it does. Stats
 * come from the world data at spawn setup and use the ally set only if the owner is already set by
 * then. Summon state, timer and owner are saved to and loaded from NBT.
 */
package com.telrora.wheel.entity;

import com.telrora.wheel.data.TelroraWorldData;
import com.telrora.wheel.entity.ai.TelroraAttackGoal;
import com.telrora.wheel.network.NetworkHandler;
import com.telrora.wheel.network.SyncAllyModePacket;

import java.util.EnumSet;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * The Telrora: a boss while it has no owner, an ally once it has one.
 * Summon states: 0 cocoon, 1 unwrapping, 2 active, 3 dismissing (sinks, then is discarded),
 * 4 rising (comes back up, then active). In states 3 and 4 its AI is off.
 */
public class TelroraEntity extends PathfinderMob implements GeoEntity, OwnableEntity {

    /**
     * These synced values are mirrored to clients, which is how the client-side animation
     * predicate knows the summon state.
     */
    private static final EntityDataAccessor<Integer> DATA_SUMMON_STATE = SynchedEntityData.m_135353_(TelroraEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> DATA_DISMISS_TIMER = SynchedEntityData.m_135353_(TelroraEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> DATA_ATTACKING = SynchedEntityData.m_135353_(TelroraEntity.class, EntityDataSerializers.f_135035_);
    /**
     * The owner is wrapped in Optional because the synced slot holds an optional UUID, and empty
     * means no owner.
     */
    private static final EntityDataAccessor<Optional<UUID>> DATA_OWNER = SynchedEntityData.m_135353_(TelroraEntity.class, EntityDataSerializers.f_135041_);

    /** Length of the sinking (state 3) and of the rising (state 4). */
    public static final int DISMISS_TICKS = 100;
    // An ally farther than 12 blocks from its owner walks back until it is within 6.
    private static final double FOLLOW_START_SQR = 12.0 * 12.0;
    /**
     * Both thresholds are squared (144 and 36) because they are compared against a squared
     * distance.
     */
    private static final double FOLLOW_STOP_SQR = 6.0 * 6.0;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    // "idle" and "wrapped" come from the cocoon animation file (states 0 and 1); "idle", "walk",
    // "attack", "kick" and "ground_smash" from the main one (animations/telrora.animation.json).
    private static final RawAnimation IDLE_ANIM = RawAnimation.begin().thenLoop("idle");
    /**
     * Plays once and then holds its last frame instead of looping.
     */
    private static final RawAnimation WRAPPED_ANIM = RawAnimation.begin().thenPlayAndHold("wrapped");
    private static final RawAnimation WALK_ANIM = RawAnimation.begin().thenLoop("walk");
    private static final RawAnimation ATTACK_ANIM = RawAnimation.begin().thenPlay("attack");
    private static final RawAnimation KICK_ANIM = RawAnimation.begin().thenPlay("kick");
    private static final RawAnimation GROUND_SMASH_ANIM = RawAnimation.begin().thenPlay("ground_smash");

    public TelroraEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    /** The boss stats at TelroraWorldData's defaults; finalizeSpawn applies the world's current ones. */
    public static AttributeSupplier.Builder createAttributes() {
        // A throwaway TelroraWorldData is built only to read its default values.
        TelroraWorldData defaults = new TelroraWorldData();
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, defaults.getTelroraMaxHealth())
                .m_22268_(Attributes.f_22281_, defaults.getTelroraAttackDamage())
                .m_22268_(Attributes.f_22284_, defaults.getTelroraArmor())
                .m_22268_(Attributes.f_22285_, defaults.getTelroraArmorToughness())
                .m_22268_(Attributes.f_22279_, defaults.getTelroraMovementSpeed())
                .m_22268_(Attributes.f_22278_, defaults.getTelroraKnockbackResistance())
                .m_22268_(Attributes.f_22277_, 64.0);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // A Telrora made any other way than by the cutscene (which sets 0) starts active.
        this.m_20088_().m_135372_(DATA_SUMMON_STATE, 2);
        this.m_20088_().m_135372_(DATA_DISMISS_TIMER, 0);
        this.m_20088_().m_135372_(DATA_ATTACKING, false);
        this.m_20088_().m_135372_(DATA_OWNER, Optional.empty());
    }

    @Override
    protected void m_8099_() {
        // Lower numbers take priority when goals compete for the same flags; the follow goal also
        // checks for a living target on its own.
        this.f_21345_.m_25352_(1, new TelroraAttackGoal(this));
        this.f_21345_.m_25352_(2, new FollowOwnerGoal());
        // Picking a target goes in this order: strike back at whoever hurt it, then the owner's
        // attacker, then nearby players.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new DefendOwnerGoal());
        // Players are only hunted while it has no owner.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<Player>(this, Player.class, true) {
            @Override
            public boolean m_8036_() {
                // This only stops the goal from starting; a player who is already the target is
                // not dropped by this override.
                return !isAlly() && super.m_8036_();
            }
        });
    }

    public int getSummonState() { return this.m_20088_().m_135370_(DATA_SUMMON_STATE); }
    public void setSummonState(int state) { this.m_20088_().m_135381_(DATA_SUMMON_STATE, state); }
    public int getDismissTimer() { return this.m_20088_().m_135370_(DATA_DISMISS_TIMER); }
    private void setDismissTimer(int ticks) { this.m_20088_().m_135381_(DATA_DISMISS_TIMER, ticks); }

    /** Sinks into the ground over 100 ticks, then is discarded. */
    public void dismiss() {
        // The timer counts up from 0, and tick discards the mob once it reaches DISMISS_TICKS.
        setSummonState(3);
        setDismissTimer(0);
        freeze();
    }

    /** Rises out of the ground over 100 ticks, then becomes active. */
    public void rise() {
        setSummonState(4);
        // The timer starts at DISMISS_TICKS and counts down to 0 in tick.
        setDismissTimer(DISMISS_TICKS);
        freeze();
    }

    /**
     * Turns the AI off, clears the target through the overridden setter (a null target passes its
     * ally check), stops the current path and zeroes motion.
     */
    private void freeze() {
        this.m_21557_(true);
        this.m_6710_(null);
        this.m_21573_().m_26573_();
        this.m_20334_(0, 0, 0);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Only the server advances the timers; clients see them change through the synced data.
        if (this.m_9236_().f_46443_) return;
        int state = getSummonState();
        if (state == 3) {
            // Freezing again on every tick keeps anything from restoring a target or motion during
            // the animation.
            freeze();
            // Starting from 0 after dismiss, the timer reads 1, 2 and so on, and the mob is
            // discarded on the tick it reaches 100.
            int timer = getDismissTimer() + 1;
            setDismissTimer(timer);
            if (timer >= DISMISS_TICKS) this.m_146870_();
        } else if (state == 4) {
            freeze();
            // Starting from 100 after rise, the timer reaches 0 on the 100th tick, and then the
            // state becomes 2 and the AI comes back on; the max keeps the synced value from going
            // below 0.
            int timer = getDismissTimer() - 1;
            setDismissTimer(Math.max(timer, 0));
            if (timer <= 0) {
                setSummonState(2);
                this.m_21557_(false);
            }
        }
    }

    @Nullable
    @Override
    public UUID m_21805_() {
        return this.m_20088_().m_135370_(DATA_OWNER).orElse(null);
    }

    @Nullable
    @Override
    public LivingEntity m_269323_() {
        UUID owner = m_21805_();
        // The result is null both with no owner and when the level's lookup finds no one for the
        // stored UUID.
        return owner == null ? null : this.m_9236_().m_46003_(owner);
    }

    /** Sets the owner and tells the clients tracking it (SyncAllyModePacket). */
    public void setOwner(@Nullable Player player) {
        // A null player clears the owner, which lets player targeting start again; the attributes
        // set at spawn stay as they were.
        UUID owner = player == null ? null : player.m_20148_();
        setOwnerUUID(owner);
        if (!this.m_9236_().f_46443_) {
            NetworkHandler.sendToAllTrackingEntity(new SyncAllyModePacket(this.m_19879_(), owner), this);
        }
    }

    /** Only stores the owner; the client's SyncAllyModePacket handler calls this. */
    public void setOwnerUUID(@Nullable UUID owner) {
        this.m_20088_().m_135381_(DATA_OWNER, Optional.ofNullable(owner));
    }

    public boolean isOwner(@Nullable Player player) {
        // UUID.equals(null) is false, so with no owner this is false for every player.
        return player != null && player.m_20148_().equals(m_21805_());
    }

    public boolean isAlly() {
        return m_21805_() != null;
    }

    /** An ally is allied with its owner and with everything else that owner owns. */
    @Override
    public boolean m_7307_(Entity other) {
        UUID owner = m_21805_();
        if (owner != null) {
            if (owner.equals(other.m_20148_())) return true;
            // This covers any other ownable entity that has the same owner, including other allied
            // Telroras.
            if (other instanceof OwnableEntity ownable && owner.equals(ownable.m_21805_())) return true;
        }
        // When neither check matches, or there is no owner, the inherited alliance rule decides.
        return super.m_7307_(other);
    }

    /** Every target goal goes through here, so an ally can never pick its owner or its owner's allies. */
    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        // The refusal is silent: the old target is kept. Without an owner the check is skipped,
        // and null always passes.
        if (target != null && isAlly() && m_7307_(target)) return;
        super.m_6710_(target);
    }

    public void setAttacking(boolean attacking) { this.m_20088_().m_135381_(DATA_ATTACKING, attacking); }
    public boolean isAttacking() { return this.m_20088_().m_135370_(DATA_ATTACKING); }

    @Override
    public void m_6667_(DamageSource source) {
        super.m_6667_(source);
        // Only the boss marks its killer; the ally's death is handled by ServerCutsceneHandler.
        if (!this.m_9236_().f_46443_ && !isAlly() && source.m_7639_() instanceof Player player) {
            // Reading a missing compound gives a new empty tag that is not attached to anything,
            // so writing it back below is what makes the flags stick.
            CompoundTag persisted = player.getPersistentData().m_128469_("PlayerPersisted");
            persisted.m_128379_("telrora_defeated", true);
            // Beating the boss clears any earlier ally-dead flag.
            persisted.m_128379_("telrora_ally_dead", false);
            player.getPersistentData().m_128365_("PlayerPersisted", persisted);
        }
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
            @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        // The parent runs first, and then the base values it left are overwritten with the world's
        // settings.
        SpawnGroupData result = super.m_6518_(level, difficulty, reason, spawnData, dataTag);
        // The owner must be set before this call for the ally stats to apply.
        TelroraWorldData data = TelroraWorldData.get(this.m_9236_());
        boolean ally = isAlly();
        setBaseValue(Attributes.f_22276_, ally ? data.getTelroraAllyMaxHealth() : data.getTelroraMaxHealth());
        setBaseValue(Attributes.f_22281_, ally ? data.getTelroraAllyAttackDamage() : data.getTelroraAttackDamage());
        setBaseValue(Attributes.f_22284_, ally ? data.getTelroraAllyArmor() : data.getTelroraArmor());
        setBaseValue(Attributes.f_22285_, ally ? data.getTelroraAllyArmorToughness() : data.getTelroraArmorToughness());
        setBaseValue(Attributes.f_22279_, ally ? data.getTelroraAllyMovementSpeed() : data.getTelroraMovementSpeed());
        setBaseValue(Attributes.f_22278_, ally ? data.getTelroraAllyKnockbackResistance() : data.getTelroraKnockbackResistance());
        // Heals to the new maximum; otherwise a mob whose max health was raised above the default
        // would spawn hurt.
        this.m_21153_(this.m_21233_());
        return result;
    }

    private void setBaseValue(Attribute attribute, double value) {
        AttributeInstance instance = this.m_21051_(attribute);
        // An attribute this mob does not have is skipped instead of failing.
        if (instance != null) instance.m_22100_(value);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("SummonState", getSummonState());
        tag.m_128405_("DismissTimer", getDismissTimer());
        UUID owner = m_21805_();
        // The owner is stored as two longs, and when the key is absent the mob loads with no
        // owner.
        if (owner != null) {
            tag.m_128356_("OwnerMost", owner.getMostSignificantBits());
            tag.m_128356_("OwnerLeast", owner.getLeastSignificantBits());
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // An older tag without SummonState leaves the default 2, and a missing DismissTimer reads
        // as 0.
        if (tag.m_128441_("SummonState")) setSummonState(tag.m_128451_("SummonState"));
        setDismissTimer(tag.m_128451_("DismissTimer"));
        // Only OwnerMost is tested for; the owner is rebuilt from both halves and a missing
        // OwnerLeast reads as 0.
        if (tag.m_128441_("OwnerMost")) setOwnerUUID(new UUID(tag.m_128454_("OwnerMost"), tag.m_128454_("OwnerLeast")));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The 5-tick transition blends each change between the looping animations.
        controllers.add(new AnimationController<>(this, "controller", 5, this::mainPredicate));
        // Plays nothing by itself; the attack goal triggers its animations.
        controllers.add(new AnimationController<>(this, "attack_controller", 0, state -> PlayState.STOP)
                .triggerableAnim("attack", ATTACK_ANIM)
                .triggerableAnim("kick", KICK_ANIM)
                .triggerableAnim("ground_smash", GROUND_SMASH_ANIM));
    }

    private PlayState mainPredicate(AnimationState<TelroraEntity> state) {
        int summonState = getSummonState();
        if (summonState == 0) return state.setAndContinue(IDLE_ANIM);
        if (summonState == 1) return state.setAndContinue(WRAPPED_ANIM);
        // In states 2, 3 and 4 the predicate picks walk or idle according to whether the mob is
        // moving.
        return state.setAndContinue(state.isMoving() ? WALK_ANIM : IDLE_ANIM);
    }

    public void triggerAnimation(String controller, String animation) {
        // The controller must be one registered above, for example "attack_controller" with
        // "kick".
        this.triggerAnim(controller, animation);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    /** Walks back to the owner when it has nothing to fight and has strayed too far. */
    private class FollowOwnerGoal extends Goal {
        /**
         * The owner is looked up when the goal checks whether to start, and the continue check and
         * the tick reuse it.
         */
        private LivingEntity owner;
        /**
         * It starts at 0, so the first tick computes a path at once; after that the path is
         * recomputed every 10 ticks.
         */
        private int repathDelay;

        FollowOwnerGoal() {
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            owner = m_269323_();
            // This creates a gap between starting and stopping: at 10 blocks the goal does not
            // start, but once started at 13 it keeps going until the mob is within 6.
            return shouldFollow(FOLLOW_START_SQR);
        }

        @Override
        public boolean m_8045_() {
            return shouldFollow(FOLLOW_STOP_SQR);
        }

        private boolean shouldFollow(double minDistanceSqr) {
            LivingEntity target = m_5448_();
            // Following stops once the owner is gone or dead, or once a living target appears.
            return owner != null && owner.m_6084_() && (target == null || !target.m_6084_())
                    && m_20280_(owner) > minDistanceSqr;
        }

        @Override
        public void m_8041_() {
            owner = null;
            m_21573_().m_26573_();
        }

        @Override
        public void m_8037_() {
            // The look turn is capped at 10 and 30 degrees per tick, and the speed multiplier is
            // 1.0.
            m_21563_().m_24960_(owner, 10.0F, 30.0F);
            if (--repathDelay <= 0) {
                repathDelay = 10;
                m_21573_().m_5624_(owner, 1.0);
            }
        }
    }

    /** Takes on whoever last hurt the owner. */
    private class DefendOwnerGoal extends Goal {
        /**
         * Captured during the start check and used when the goal starts.
         */
        private LivingEntity attacker;

        @Override
        public boolean m_8036_() {
            LivingEntity owner = m_269323_();
            attacker = owner == null ? null : owner.m_21214_();
            // Skips itself, a target it already has, and anything allied with it, so an owner hurt
            // by one of their own allies is not avenged.
            return attacker != null && attacker.m_6084_() && attacker != TelroraEntity.this
                    && attacker != m_5448_() && !m_7307_(attacker);
        }

        @Override
        public boolean m_8045_() {
            // A one-shot goal: it sets the target once and ends straight away, while the target it
            // set stays in place.
            return false;
        }

        @Override
        public void m_8056_() {
            // This goes through the overridden setter, so the ally check is applied again.
            m_6710_(attacker);
        }
    }
}

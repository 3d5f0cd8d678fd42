/*
 * A stationary cocoon model that other code can switch by name between a looping idle animation
 * and a held wrapped pose. It floats with physics off and shares the fixed attributes and the
 * false-returning overrides of the ritual entities. It does not override the tick, so nothing here
 * removes it when a cutscene ends. playAnimation fires a trigger on the controller registered as
 * "controller", so the name passed must be one of the two triggerable names registered there.
 */
package com.telrora.wheel.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class TelroraCocoonEntity extends PathfinderMob implements GeoEntity {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private static final RawAnimation IDLE_ANIM = RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation WRAPPED_ANIM = RawAnimation.begin().thenPlayAndHold("wrapped");

    public TelroraCocoonEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.m_20242_(true);
        // Gravity is switched off just above, so the cocoon hangs where it is spawned instead of
        // falling.
        this.f_19794_ = true; // This line is crucial to allow passing through blocks
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 100.0)
                .m_22268_(Attributes.f_22279_, 0.0)
                .m_22268_(Attributes.f_22278_, 1.0);
    }

    public boolean m_6094_() { return false; }
    public boolean m_6097_() { return false; }
    public boolean m_5829_() { return false; }
    public boolean m_6087_() { return false; }
    @Override protected void m_8099_() {}

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // By default the controller loops idle. A triggered animation takes over the controller,
        // and "wrapped" plays once and then holds its last frame.
        controllers.add(new AnimationController<>(this, "controller", 0, state -> state.setAndContinue(IDLE_ANIM))
                .triggerableAnim("idle", IDLE_ANIM)
                .triggerableAnim("wrapped", WRAPPED_ANIM));
    }

    /**
     * Valid names are "idle" and "wrapped", and the controller name here must match the one given
     * when the controller was registered.
     */
    public void playAnimation(String animationName) {
        this.triggerAnim("controller", animationName);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}

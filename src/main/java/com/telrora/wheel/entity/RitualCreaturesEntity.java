/*
 * A decorative creature used during cutscenes. It floats in place with physics off, and it removes
 * itself on any tick that runs on the server or finds no active client cutscene. A single GeckoLib
 * controller loops the idle animation, and GeckoLib keeps the entity's animation state in the
 * cache field.
 */
package com.telrora.wheel.entity;

import com.telrora.wheel.client.ClientCutsceneManager;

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

public class RitualCreaturesEntity extends PathfinderMob implements GeoEntity {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");

    public RitualCreaturesEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.m_20242_(true);
        // The same physics flag is set on the cocoon, whose comment says it lets the model pass
        // through blocks, so scenery placed inside terrain is not pushed out.
        this.f_19794_ = true;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Only kept alive on the client while a cutscene is playing
        if (!this.m_9236_().f_46443_ || !ClientCutsceneManager.isActive()) {
            this.m_146870_();
        }
    }

    /**
     * These are fixed values layered on the mob defaults. The effigy and the cocoon register the
     * same three values, so a change here may need to be mirrored there.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 100.0)
                .m_22268_(Attributes.f_22279_, 0.0)
                .m_22268_(Attributes.f_22278_, 1.0);
    }

    /**
     * All four of these overrides return false, and the override after them has an empty body,
     * which replaces whatever the superclass did there with nothing.
     */
    public boolean m_6094_() { return false; }
    public boolean m_6097_() { return false; }
    public boolean m_5829_() { return false; }
    public boolean m_6087_() { return false; }
    @Override protected void m_8099_() {}

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A transition length of 0 starts the loop at once, and the predicate asks to continue
        // every frame, so the idle loop never stops.
        controllers.add(new AnimationController<>(this, "controller", 0, state -> {
            return state.setAndContinue(IDLE);
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}

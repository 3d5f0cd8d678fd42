/*
 * Picks geometry, texture and animation for the Telrora entity. It switches between cocoon and
 * full form by summon state unless the shared static override forces one form. After each
 * animation pass it turns the wheel bone. The angle is read from the head-slot item's tag or from
 * the adaptation capability, eased through the last 45 degrees over 20 ticks, and applied in
 * radians.
 */
package com.telrora.wheel.client.renderer;

import com.telrora.wheel.capability.AdaptationCapability;
import com.telrora.wheel.entity.TelroraEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class TelroraModel extends GeoModel<TelroraEntity> {
    private static final ResourceLocation MODEL_MAIN = new ResourceLocation("mahoragawheel", "geo/telrora.geo.json");
    public static final ResourceLocation TEXTURE_MAIN = new ResourceLocation("mahoragawheel",
            "textures/entity/telrora.png");
    /**
     * This has the same path as TEXTURE_MAIN, so the ally branch looks identical, and an override
     * equal to either one equals both.
     */
    public static final ResourceLocation TEXTURE_ALLY = new ResourceLocation("mahoragawheel",
            "textures/entity/telrora.png");
    private static final ResourceLocation ANIMATION_MAIN = new ResourceLocation("mahoragawheel",
            "animations/telrora.animation.json");

    private static final ResourceLocation MODEL_COCOON = new ResourceLocation("mahoragawheel", "geo/telrora_cocoon.geo.json");
    public static final ResourceLocation TEXTURE_COCOON = new ResourceLocation("mahoragawheel",
            "textures/entity/telrora_wrapped.png");
    private static final ResourceLocation ANIMATION_COCOON = new ResourceLocation("mahoragawheel", "animations/telrora_cocoon.animation.json");

    /**
     * The override is static and public, so one value applies to every Telrora drawn with this
     * model. The cocoon and main textures also force the matching geometry and animation, while
     * any other value replaces only the texture.
     */
    public static ResourceLocation textureOverride = null;

    @Override
    public ResourceLocation getModelResource(TelroraEntity animatable) {
        if (textureOverride != null) {
            if (textureOverride.equals(TEXTURE_COCOON)) return MODEL_COCOON;
            if (textureOverride.equals(TEXTURE_MAIN)) return MODEL_MAIN;
        }
        // Summon states 0 and 1 use the cocoon files; states 2 and above use the full form.
        return animatable.getSummonState() < 2 ? MODEL_COCOON : MODEL_MAIN;
    }

    @Override
    public ResourceLocation getTextureResource(TelroraEntity animatable) {
        if (textureOverride != null) return textureOverride;
        
        if (animatable.getSummonState() < 2) {
            return TEXTURE_COCOON;
        }
        // Any non-null result here picks the ally texture, but only after the cocoon case has been
        // ruled out.
        if (animatable.m_21805_() != null) {
            return TEXTURE_ALLY;
        }
        return TEXTURE_MAIN;
    }

    @Override
    public ResourceLocation getAnimationResource(TelroraEntity animatable) {
        if (textureOverride != null) {
            if (textureOverride.equals(TEXTURE_COCOON)) return ANIMATION_COCOON;
            if (textureOverride.equals(TEXTURE_MAIN)) return ANIMATION_MAIN;
        }
        return animatable.getSummonState() < 2 ? ANIMATION_COCOON : ANIMATION_MAIN;
    }

    @Override
    public void setCustomAnimations(TelroraEntity animatable, long instanceId, AnimationState<TelroraEntity> animationState) {
        super.setCustomAnimations(animatable, instanceId, animationState);

        // Skip wheel rotation in Cocoon state (Summon State < 2)
        boolean isCocoon = animatable.getSummonState() < 2;
        // Also treat a cocoon texture override as cocoon state
        if (textureOverride != null && textureOverride.equals(TEXTURE_COCOON)) {
            isCocoon = true; 
        }

        if (isCocoon) return;

        // Single-element arrays let the capability lambda below store its results, since captured
        // locals must be effectively final.
        float[] totalRotationHolder = {0f};
        long[] lastSpinTickHolder = {0L};

        // Read rotation from the head item's NBT, otherwise from the capability
        var headStack = animatable.m_6844_(EquipmentSlot.HEAD);
        // When the head item has any tag, only that tag is read. A tag without the mah_adapt entry
        // leaves the rotation at 0, and the capability is never consulted.
        if (headStack.m_41782_()) {
             var tag = headStack.m_41783_();
             if (tag != null && tag.m_128441_("mah_adapt")) {
                 var capTag = tag.m_128469_("mah_adapt");
                 if (capTag.m_128441_("TotalRotation")) totalRotationHolder[0] = capTag.m_128457_("TotalRotation");
                 if (capTag.m_128441_("LastSpinTick")) lastSpinTickHolder[0] = capTag.m_128454_("LastSpinTick");
             }
        } else {
             animatable.getCapability(AdaptationCapability.ADAPTATION).ifPresent(cap -> {
                 totalRotationHolder[0] = cap.getTotalRotation();
                 lastSpinTickHolder[0] = cap.getLastSpinTick();
             });
        }
        
        float totalRotation = totalRotationHolder[0];
        long lastSpinTick = lastSpinTickHolder[0];
        float partialTick = animationState.getPartialTick();

        float currentRotation = calculateCurrentRotation(totalRotation, lastSpinTick, partialTick);

        // If the loaded geometry has no bone named wheel, the rotation is silently dropped.
        CoreGeoBone bone = this.getAnimationProcessor().getBone("wheel");
        if (bone != null) {
            // Convert degrees to radians
            float rad = currentRotation * (float)(Math.PI / 180.0);
            bone.setRotY(rad);
        }
    }

    private float calculateCurrentRotation(float totalRotation, long lastSpinTick, float partialTick) {
        // This stays 0 without a client world, which disables the easing below.
        long currentTick = 0;
        if (Minecraft.m_91087_().f_91073_ != null) {
            currentTick = Minecraft.m_91087_().f_91073_.m_46467_();
        }
        
        // Interpolate rotation for smooth transition
        float currentRotation = totalRotation;
        // A last spin tick of 0 counts as no recorded spin, so the stored angle is returned
        // unchanged.
        if (lastSpinTick > 0 && currentTick > 0) {
            float ticksPassed = (float)(currentTick - lastSpinTick) + partialTick;
            float duration = 20.0f; 
            // Only the first 20 ticks after a spin are eased. A negative gap, such as a stored
            // tick ahead of the world clock, also falls back to the stored angle.
            if (ticksPassed < duration && ticksPassed >= 0) {
                float progress = ticksPassed / duration;
                // Ease out cubic
                float ease = 1.0f - (float)Math.pow(1.0f - progress, 3.0f);
                float oldRotation = totalRotation - 45.0f;
                // For example, 10 ticks after a spin gives progress 0.5 and ease = 1 - 0.5^3 =
                // 0.875, so the angle is total - 45 + 45 * 0.875 = total - 5.625 degrees. The
                // 45-degree step is fixed here, not read from data.
                currentRotation = oldRotation + (totalRotation - oldRotation) * ease;
            }
        }
        return currentRotation;
    }
}

/*
 * Supplies GeckoLib resources for the Telrora wheel item and, on each animation update, turns the
 * bone named "bone" about Y to an angle read from the stack's mah_adapt NBT compound.
 * TotalRotation holds the target angle in degrees and LastSpinTick the level tick of the latest
 * spin; calculateCurrentRotation eases toward the target for a short time after that spin. Stacks
 * lacking the compound or the TotalRotation key get no manual rotation.
 */
package com.telrora.wheel.client.renderer;

import com.telrora.wheel.item.TelroraWheelItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class WheelModel extends GeoModel<TelroraWheelItem> {

    @Override
    public ResourceLocation getModelResource(TelroraWheelItem animatable) {
        return new ResourceLocation("mahoragawheel", "geo/telrora_wheel.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(TelroraWheelItem animatable) {
        return new ResourceLocation("mahoragawheel", "textures/entity/telrora_wheel.png");
    }

    @Override
    public ResourceLocation getAnimationResource(TelroraWheelItem animatable) {
        return new ResourceLocation("mahoragawheel", "animations/telrora_wheel.animation.json");
    }

    @Override
    public void setCustomAnimations(TelroraWheelItem animatable, long instanceId,
            AnimationState<TelroraWheelItem> animationState) {
        // Runs before the manual rotation below, so the bone's Y rotation is set last.
        super.setCustomAnimations(animatable, instanceId, animationState);

        ItemStack stack = animationState.getData(DataTickets.ITEMSTACK);
        if (stack != null) {
            CompoundTag tag = stack.m_41783_();
            if (tag != null && tag.m_128441_("mah_adapt")) {
                CompoundTag capTag = tag.m_128469_("mah_adapt");
                if (capTag.m_128441_("TotalRotation")) {
                    float totalRotation = capTag.m_128457_("TotalRotation");
                    long lastSpinTick = capTag.m_128454_("LastSpinTick");

                    float currentRotation = calculateCurrentRotation(totalRotation, lastSpinTick,
                            animationState.getPartialTick());

                    CoreGeoBone bone = getAnimationProcessor().getBone("bone");
                    if (bone != null) {
                        // Converts degrees to radians: 90 degrees becomes about 1.5708.
                        bone.setRotY(currentRotation * (float) (Math.PI / 180));
                    }
                }
            }
        }
    }

    // Eases from 45 degrees behind up to the stored rotation over 20 ticks after the last spin
    private float calculateCurrentRotation(float totalRotation, long lastSpinTick, float partialTick) {
        float currentRotation = totalRotation;
        // A LastSpinTick of 0 or less skips the ease and returns the stored angle as is; the same
        // happens when no client level is loaded.
        if (lastSpinTick > 0) {
            ClientLevel level = Minecraft.m_91087_().f_91073_;
            if (level != null) {
                long currentTick = level.m_46467_();
                // Example: spin at tick 100, now tick 110, partialTick 0.5 gives 10.5 ticks,
                // progress 0.525, ease 1−0.475³≈0.893, so with TotalRotation 180 the bone shows
                // 135+45×0.893≈175.2 degrees.
                float ticksPassed = (float) (currentTick - lastSpinTick) + partialTick;
                float duration = 20.0f;

                // Negative elapsed time and anything from 20 ticks on return the stored rotation
                // unchanged, so the ease ends exactly on target.
                if (ticksPassed < duration && ticksPassed >= 0) {
                    float progress = ticksPassed / duration;
                    float ease = 1.0f - (float) Math.pow(1.0f - progress, 3);
                    float startRotation = totalRotation - 45.0f;
                    currentRotation = startRotation + (totalRotation - startRotation) * ease;
                }
            }
        }
        return currentRotation;
    }
}

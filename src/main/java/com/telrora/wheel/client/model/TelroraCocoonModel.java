/*
 * Serves fixed geometry and animation for the cocoon entity, plus a texture that any code can
 * redirect through the public static override. Because the override is static, setting it changes
 * the texture of every cocoon drawn with this model, not just one entity. It stays in effect until
 * something resets it to null.
 */
package com.telrora.wheel.client.model;

import com.telrora.wheel.entity.TelroraCocoonEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class TelroraCocoonModel extends GeoModel<TelroraCocoonEntity> {
    /**
     * Locations are built once and reused on each frame instead of being allocated per call.
     */
    private static final ResourceLocation MODEL = new ResourceLocation("mahoragawheel", "geo/telrora_cocoon.geo.json");
    private static final ResourceLocation ANIMATION = new ResourceLocation("mahoragawheel", "animations/telrora_cocoon.animation.json");

    public static final ResourceLocation TEXTURE_WRAPPED = new ResourceLocation("mahoragawheel",
            "textures/entity/telrora_wrapped.png");
    public static final ResourceLocation TEXTURE_MAIN = new ResourceLocation("mahoragawheel",
            "textures/entity/telrora.png");

    // Store the current texture for external control
    public static ResourceLocation textureOverride = null;

    @Override
    public ResourceLocation getModelResource(TelroraCocoonEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(TelroraCocoonEntity animatable) {
        // Use the texture override when one is set
        if (textureOverride != null) {
            return textureOverride;
        }
        // With no override set, every cocoon shows the wrapped texture whatever its state.
        return TEXTURE_WRAPPED;
    }

    @Override
    public ResourceLocation getAnimationResource(TelroraCocoonEntity animatable) {
        return ANIMATION;
    }
}

/*
 * Chooses GeckoLib resources for the altar block entity, switching to the bladed texture whenever
 * the entity reports it holds a sword. Every texture method accepts a null entity and falls back
 * to the bare result. The block renderer in the renderer package imports no model, so it builds
 * its own same-named class rather than this one.
 */
package com.telrora.wheel.client.model;

import com.telrora.wheel.block.entity.AltarOfTheGeneralBlockEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class AltarOfTheGeneralModel extends GeoModel<AltarOfTheGeneralBlockEntity> {
    @Override
    public ResourceLocation getModelResource(AltarOfTheGeneralBlockEntity animatable) {
        return new ResourceLocation("mahoragawheel", "geo/altar_of_general.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(AltarOfTheGeneralBlockEntity animatable) {
        // Handle null animatable to prevent crash
        if (animatable != null && animatable.hasSword()) {
            return new ResourceLocation("mahoragawheel", "textures/entity/altar_of_general_with_blade.png");
        }
        return new ResourceLocation("mahoragawheel", "textures/entity/altar_of_general.png");
    }

    /**
     * This is not an override, so GeckoLib never calls it on its own. It returns the lights
     * texture only when a sword is present and null otherwise, so the caller must handle null.
     */
    public ResourceLocation getLightTextureResource(AltarOfTheGeneralBlockEntity animatable) {
        // Return lights texture if sword is present
        if (animatable != null && animatable.hasSword()) {
            return new ResourceLocation("mahoragawheel", "textures/entity/altar_of_general_lights.png");
        }
        return null;
    }

    @Override
    public ResourceLocation getAnimationResource(AltarOfTheGeneralBlockEntity animatable) {
        return null;
    }
}

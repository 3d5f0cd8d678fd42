/*
 * Maps the ritual creatures entity to fixed geometry, texture and animation files. Each method
 * ignores the instance it receives, so every creature renders with identical resources.
 */
package com.telrora.wheel.client.model;

import com.telrora.wheel.entity.RitualCreaturesEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class RitualCreaturesModel extends GeoModel<RitualCreaturesEntity> {
    @Override
    public ResourceLocation getModelResource(RitualCreaturesEntity animatable) {
        return new ResourceLocation("mahoragawheel", "geo/ritual_creatures.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(RitualCreaturesEntity animatable) {
        return new ResourceLocation("mahoragawheel", "textures/entity/ritual_creatures.png");
    }

    @Override
    public ResourceLocation getAnimationResource(RitualCreaturesEntity animatable) {
        return new ResourceLocation("mahoragawheel", "animations/ritual_creatures.animation.json");
    }
}

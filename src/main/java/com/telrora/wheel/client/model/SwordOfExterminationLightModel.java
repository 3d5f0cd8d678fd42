/*
 * Gives the sword item the same geometry file as the plain sword model but a separate light
 * texture. Unlike the plain model, it also supplies an animation file. Every method ignores the
 * item instance.
 */
package com.telrora.wheel.client.model;

import com.telrora.wheel.item.SwordOfExterminationItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class SwordOfExterminationLightModel extends GeoModel<SwordOfExterminationItem> {

    @Override
    public ResourceLocation getModelResource(SwordOfExterminationItem animatable) {
        return new ResourceLocation("mahoragawheel", "geo/sword_of_extermination.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(SwordOfExterminationItem animatable) {
        return new ResourceLocation("mahoragawheel", "textures/item/sword_of_extermination_light.png");
    }

    @Override
    public ResourceLocation getAnimationResource(SwordOfExterminationItem animatable) {
        return new ResourceLocation("mahoragawheel", "animations/sword_of_extermination.animation.json");
    }
}

/*
 * Supplies GeckoLib with fixed geometry, texture and animation locations for the sword of
 * extermination item, all under the mahoragawheel namespace.
 */
package com.telrora.wheel.client.renderer;

import com.telrora.wheel.item.SwordOfExterminationItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class SwordOfExterminationModel extends GeoModel<SwordOfExterminationItem> {

    /**
     * Built once as constants, so every getter call returns the same instance no matter which item
     * asks.
     */
    private static final ResourceLocation MODEL = new ResourceLocation("mahoragawheel",
            "geo/sword_of_extermination.geo.json");
    private static final ResourceLocation TEXTURE = new ResourceLocation("mahoragawheel",
            "textures/item/sword_of_extermination.png");
    private static final ResourceLocation ANIMATION = new ResourceLocation("mahoragawheel",
            "animations/sword_of_extermination.animation.json");

    @Override
    public ResourceLocation getModelResource(SwordOfExterminationItem animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(SwordOfExterminationItem animatable) {
        return TEXTURE;
    }

    /**
     * The animatable argument is ignored, so all swords share one animation file.
     */
    @Override
    public ResourceLocation getAnimationResource(SwordOfExterminationItem animatable) {
        return ANIMATION;
    }
}

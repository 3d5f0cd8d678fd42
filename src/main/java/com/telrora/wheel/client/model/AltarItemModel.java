/*
 * Supplies GeckoLib resources for the altar's item form. It uses the same geometry and base
 * texture files as the altar block models, ignores the item instance, and names no animation file.
 */
package com.telrora.wheel.client.model;

import com.telrora.wheel.item.AltarOfTheGeneralBlockItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class AltarItemModel extends GeoModel<AltarOfTheGeneralBlockItem> {
    @Override
    public ResourceLocation getModelResource(AltarOfTheGeneralBlockItem animatable) {
        return new ResourceLocation("mahoragawheel", "geo/altar_of_general.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(AltarOfTheGeneralBlockItem animatable) {
        return new ResourceLocation("mahoragawheel", "textures/entity/altar_of_general.png");
    }

    @Override
    public ResourceLocation getAnimationResource(AltarOfTheGeneralBlockItem animatable) {
        return null;
    }
}

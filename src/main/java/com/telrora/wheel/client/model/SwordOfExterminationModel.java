/*
 * Returns fixed GeckoLib resources for the sword item: the shared sword geometry and the base
 * sword texture, with no animation file. The light model names the same geometry file with a
 * different texture.
 */
package com.telrora.wheel.client.model;

import com.telrora.wheel.item.SwordOfExterminationItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class SwordOfExterminationModel extends GeoModel<SwordOfExterminationItem> {

    @Override
    public ResourceLocation getModelResource(SwordOfExterminationItem animatable) {
        return new ResourceLocation("mahoragawheel", "geo/sword_of_extermination.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(SwordOfExterminationItem animatable) {
        return new ResourceLocation("mahoragawheel", "textures/item/sword_of_extermination.png");
    }

    @Override
    public ResourceLocation getAnimationResource(SwordOfExterminationItem animatable) {
        return null; // No separate animations for sword currently
    }
}

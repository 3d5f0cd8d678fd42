/*
 * Draws the effigy with player-shaped geometry and the summoning animation set. The texture is
 * taken from the entity itself, so the skin can differ per effigy while the shape and motion stay
 * shared.
 */
package com.telrora.wheel.client.model;

import com.telrora.wheel.entity.RitualEffigyEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class RitualEffigyModel extends GeoModel<RitualEffigyEntity> {

    @Override
    public ResourceLocation getModelResource(RitualEffigyEntity animatable) {
        return new ResourceLocation("mahoragawheel", "geo/player.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(RitualEffigyEntity animatable) {
        // Whatever the entity returns is passed straight to GeckoLib, with no default substituted
        // here.
        return animatable.getSummonerSkin();
    }

    @Override
    public ResourceLocation getAnimationResource(RitualEffigyEntity animatable) {
        // Use the separate summoning.json animations
        return new ResourceLocation("mahoragawheel", "animations/summoning.json");
    }
}

/*
 * Resource choice for the altar block entity as drawn by the block renderer in this package.
 * Geometry and animation are fixed, and the texture switches to the bladed version when the entity
 * says it holds a sword. All locations are built once as constants.
 */
package com.telrora.wheel.client.renderer;

import com.telrora.wheel.block.entity.AltarOfTheGeneralBlockEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class AltarOfTheGeneralModel extends GeoModel<AltarOfTheGeneralBlockEntity> {

    private static final ResourceLocation MODEL = new ResourceLocation("mahoragawheel",
            "geo/altar_of_general.geo.json");
    private static final ResourceLocation TEXTURE = new ResourceLocation("mahoragawheel",
            "textures/entity/altar_of_general.png");
    private static final ResourceLocation TEXTURE_WITH_BLADE = new ResourceLocation("mahoragawheel",
            "textures/entity/altar_of_general_with_blade.png");
    private static final ResourceLocation TEXTURE_LIGHTS = new ResourceLocation("mahoragawheel",
            "textures/entity/altar_of_general_lights.png");
    private static final ResourceLocation ANIMATION = new ResourceLocation("mahoragawheel",
            "animations/altar_of_general.animation.json");

    @Override
    public ResourceLocation getModelResource(AltarOfTheGeneralBlockEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(AltarOfTheGeneralBlockEntity animatable) {
        // Use blade texture when sword is placed
        if (animatable.hasSword()) {
            return TEXTURE_WITH_BLADE;
        }
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(AltarOfTheGeneralBlockEntity animatable) {
        return ANIMATION;
    }
}

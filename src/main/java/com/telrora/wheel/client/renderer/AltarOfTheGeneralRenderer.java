/*
 * Block-entity renderer for the altar. It draws the entity through the same-package model, then
 * draws an extra lights layer over it.
 */
package com.telrora.wheel.client.renderer;

import com.telrora.wheel.block.entity.AltarOfTheGeneralBlockEntity;
import com.telrora.wheel.client.renderer.layer.AltarLightLayer;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class AltarOfTheGeneralRenderer extends GeoBlockRenderer<AltarOfTheGeneralBlockEntity> {
    
    public AltarOfTheGeneralRenderer(BlockEntityRendererProvider.Context context) {
        super(new AltarOfTheGeneralModel());
        
        // Add lights layer
        addRenderLayer(new AltarLightLayer(this));
    }
}

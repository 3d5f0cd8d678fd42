/*
 * Renders the cocoon entity through its model, whose texture can be overridden for all cocoons at
 * once, and adds a transition layer drawn over the base model.
 */
package com.telrora.wheel.client.renderer;

import com.telrora.wheel.client.model.TelroraCocoonModel;
import com.telrora.wheel.client.renderer.layer.CocoonTransitionLayer;
import com.telrora.wheel.entity.TelroraCocoonEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class TelroraCocoonRenderer extends GeoEntityRenderer<TelroraCocoonEntity> {

    public TelroraCocoonRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new TelroraCocoonModel());
        
        // Add transition overlay layer
        this.addRenderLayer(new CocoonTransitionLayer(this));
    }
}

/*
 * Draws the ritual effigy entity with RitualEffigyModel and stacks three GeckoLib layers on top:
 * worn armor, held blocks and items, and RitualEffigySkinLayer.
 */
package com.telrora.wheel.client.renderer;

import com.telrora.wheel.client.model.RitualEffigyModel;
import com.telrora.wheel.client.renderer.layer.RitualEffigySkinLayer;
import com.telrora.wheel.entity.RitualEffigyEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.BlockAndItemGeoLayer;
import software.bernie.geckolib.renderer.layer.ItemArmorGeoLayer;

public class RitualEffigyRenderer extends GeoEntityRenderer<RitualEffigyEntity> {
    public RitualEffigyRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new RitualEffigyModel());
        // GeckoLib runs layers in the order they are added, so the skin layer comes after both
        // others.
        this.addRenderLayer(new ItemArmorGeoLayer<>(this));
        this.addRenderLayer(new BlockAndItemGeoLayer<>(this));
        this.addRenderLayer(new RitualEffigySkinLayer(this));
    }
}

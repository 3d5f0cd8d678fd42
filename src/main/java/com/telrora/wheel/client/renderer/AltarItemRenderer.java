/*
 * Draws the altar's item form with GeckoLib, taking every resource from a new item model.
 */
package com.telrora.wheel.client.renderer;

import com.telrora.wheel.client.model.AltarItemModel;
import com.telrora.wheel.item.AltarOfTheGeneralBlockItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class AltarItemRenderer extends GeoItemRenderer<AltarOfTheGeneralBlockItem> {
    public AltarItemRenderer() {
        super(new AltarItemModel());
    }
}

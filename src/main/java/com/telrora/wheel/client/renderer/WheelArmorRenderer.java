package com.telrora.wheel.client.renderer;

import com.telrora.wheel.item.TelroraWheelItem;

import software.bernie.geckolib.renderer.GeoArmorRenderer;

/**
 * GeckoLib armour renderer of the worn wheel, on the same model as the item renderer.
 */
public class WheelArmorRenderer extends GeoArmorRenderer<TelroraWheelItem> {
    /**
     * Each renderer builds its own WheelModel instance.
     */
    public WheelArmorRenderer() {
        super(new WheelModel());
    }
}

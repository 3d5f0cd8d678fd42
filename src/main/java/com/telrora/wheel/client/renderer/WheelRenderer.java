/*
 * Draws the Telrora wheel item through GeckoLib using WheelModel, with no extra layers or
 * transforms.
 */
package com.telrora.wheel.client.renderer;

import com.telrora.wheel.item.TelroraWheelItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class WheelRenderer extends GeoItemRenderer<TelroraWheelItem> {
    public WheelRenderer() {
        super(new WheelModel());
    }
}

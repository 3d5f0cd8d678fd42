/*
 * Item type with no extra behavior; the constructor only hands properties to Item.
 */
package com.telrora.wheel.item;

import net.minecraft.world.item.Item;

public class WheelPole extends Item {
    public WheelPole(Properties pProperties) {
        super(pProperties);
    }
}

/*
 * Item type that adds no behavior; its properties pass straight to Item.
 */
package com.telrora.wheel.item;

import net.minecraft.world.item.Item;

public class WheelCore extends Item {
    public WheelCore(Properties pProperties) {
        super(pProperties);
    }
}

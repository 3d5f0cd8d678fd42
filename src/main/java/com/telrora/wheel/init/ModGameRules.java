/*
 * Subscribes to the mahoragawheel mod event bus; register() has an empty body and registers
 * nothing.
 */
package com.telrora.wheel.init;

import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "mahoragawheel", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModGameRules {
    public static void register() {
    }
}

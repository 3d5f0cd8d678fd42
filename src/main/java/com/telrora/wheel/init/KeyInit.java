/*
 * Defines one client-side key binding, defaulting to right Alt, and registers it through Forge's
 * key-mapping event on the mod bus. The EventBusSubscriber annotation attaches this class to that
 * bus, and only on the physical client.
 */
package com.telrora.wheel.init;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "mahoragawheel", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class KeyInit {
    public static final KeyMapping SUMMON_TELRORA = new KeyMapping(
            "key.mahoragawheel.summon_telrora", // 翻译键
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_RIGHT_ALT, // 默认按键: 右Alt
            "key.categories.mahoragawheel"
    );

    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        // Registering through this event is what lists the binding in the controls screen and
        // saves it with the options.
        event.register(SUMMON_TELRORA);
    }
}

/*
 * Registers two sound events in the mahoragawheel namespace through a deferred register, which
 * takes effect once SOUND_EVENTS is attached to the mod bus.
 */
package com.telrora.wheel.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    /**
     * Each registry name matches its ResourceLocation path, and the client resolves each sound
     * through sounds.json entries with those same names.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "mahoragawheel");

    // 转轮转动音效
    public static final RegistryObject<SoundEvent> WHEEL_SPIN = SOUND_EVENTS.register("wheel_spin",
            () -> SoundEvent.m_262824_(new ResourceLocation("mahoragawheel", "wheel_spin")));

    // 摩多罗召唤音效
    public static final RegistryObject<SoundEvent> TELRORA_SUMMON = SOUND_EVENTS.register("telrora_summon",
            () -> SoundEvent.m_262824_(new ResourceLocation("mahoragawheel", "telrora_summon")));
}

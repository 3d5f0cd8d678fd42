// Stand-in for Minecraft 1.20.1's SoundEvents.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    /**
     * Unlike vanilla, these events are never registered.
     */
    public static final SoundEvent f_11913_ = of("entity.generic.explode"), f_12442_ = of("item.totem.use"),
            f_12558_ = of("entity.wither.shoot"), f_12563_ = of("entity.wither.spawn");
    private static SoundEvent of(String id) { return SoundEvent.m_262824_(new ResourceLocation(id)); }
}

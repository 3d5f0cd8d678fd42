/*
 * Registers one creative tab that lists the mod's five items, titled by the translation key
 * itemGroup.mahoragawheel and shown with a wheel icon. The icon and the entries are fetched from
 * ModItems inside suppliers, so they resolve only after item registration.
 */
package com.telrora.wheel.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.f_279569_, "mahoragawheel");

    public static final RegistryObject<CreativeModeTab> TELRORA_TAB = CREATIVE_MODE_TABS.register("telrora_tab",
            () -> CreativeModeTab.m_257815_()
                    .m_257941_(Component.m_237115_("itemGroup.mahoragawheel"))
                    .m_257737_(() -> new ItemStack(ModItems.TELRORA_WHEEL.get()))
                    .m_257501_((parameters, output) -> {
                        // Entries appear in the tab in the order they are accepted here.
                        output.m_246326_(ModItems.TELRORA_WHEEL.get());
                        output.m_246326_(ModItems.SWORD_OF_EXTERMINATION.get());
                        output.m_246326_(ModItems.ALTAR_OF_THE_GENERAL.get());
                        output.m_246326_(ModItems.WHEEL_CORE.get());
                        output.m_246326_(ModItems.WHEEL_POLE.get());
                    })
                    .m_257652_());
}

/*
 * Declares the mod's items in a deferred register. Each supplier builds its item only when the
 * registry fills, which is why the altar's block item can call into ModBlocks from inside its
 * supplier.
 */
package com.telrora.wheel.init;

import com.telrora.wheel.item.AltarOfTheGeneralBlockItem;
import com.telrora.wheel.item.SwordOfExterminationItem;
import com.telrora.wheel.item.TelroraWheelItem;
import com.telrora.wheel.item.WheelCore;
import com.telrora.wheel.item.WheelPole;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "mahoragawheel");

    // The wheel is worn one at a time, so it does not stack.
    public static final RegistryObject<Item> TELRORA_WHEEL = ITEMS.register("telrora_wheel",
            () -> new TelroraWheelItem(new Item.Properties().m_41487_(1)));

    /**
     * Default properties leave the sword stackable, unlike the wheel; the altar test relies on
     * this by holding two swords in one stack.
     */
    public static final RegistryObject<Item> SWORD_OF_EXTERMINATION = ITEMS.register("sword_of_extermination",
            () -> new SwordOfExterminationItem(new Item.Properties()));

    /**
     * Block item of the altar; ModBlocks must register the block before this supplier runs.
     */
    public static final RegistryObject<Item> ALTAR_OF_THE_GENERAL = ITEMS.register("altar_of_the_general",
            () -> new AltarOfTheGeneralBlockItem(ModBlocks.ALTAR_OF_THE_GENERAL.get(), new Item.Properties()));

    public static final RegistryObject<Item> WHEEL_CORE = ITEMS.register("wheel_core",
            () -> new WheelCore(new Item.Properties()));

    public static final RegistryObject<Item> WHEEL_POLE = ITEMS.register("wheel_pole",
            () -> new WheelPole(new Item.Properties()));
}

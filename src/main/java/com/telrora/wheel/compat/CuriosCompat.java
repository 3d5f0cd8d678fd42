/*
 * Looks up the Telrora wheel item in a player's Curios slots through the Curios API. One method
 * returns the first matching stack and the other only whether one exists. Both give an empty
 * result or false when the player has no curios inventory.
 */
package com.telrora.wheel.compat;

import com.telrora.wheel.init.ModItems;

import java.util.Optional;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.CuriosApi;

public class CuriosCompat {
    
    public static Optional<ItemStack> getWheelFromCurios(Player player) {
        // The filter turns "no matching curio" into an empty outer Optional, so callers never get
        // a wrapped empty value.
        return CuriosApi.getCuriosInventory(player)
            .map(handler -> handler.findFirstCurio(ModItems.TELRORA_WHEEL.get()))
            .filter(Optional::isPresent)
            .map(opt -> opt.get().stack());
    }
    
    public static boolean isWheelInCurios(Player player) {
        return CuriosApi.getCuriosInventory(player)
            .map(handler -> handler.findFirstCurio(ModItems.TELRORA_WHEEL.get()).isPresent())
            .orElse(false);
    }
}

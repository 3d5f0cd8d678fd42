/*
 * Before the local player is rendered, reloads that player's adaptation capability from the wheel
 * worn in the helmet slot, so drawing reads the stack's saved state.
 */
package com.telrora.wheel.client;

import com.telrora.wheel.capability.AdaptationCapability;
import com.telrora.wheel.item.TelroraWheelItem;

import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "mahoragawheel", value = Dist.CLIENT)
public class PlayerRenderHandler {
    
    @SubscribeEvent
    public static void onRenderPlayer(RenderPlayerEvent.Pre event) {
        if (!(event.getEntity() instanceof AbstractClientPlayer player)) return;

        // Other players are skipped, so their capabilities are not refreshed here.
        if (player != Minecraft.m_91087_().f_91074_) return;
        
        player.getCapability(AdaptationCapability.ADAPTATION).ifPresent(cap -> {
            Optional<ItemStack> wheelStack = getWheelStack(player);
            if (wheelStack.isPresent()) {
                // Loads the stack's saved adaptation state into the capability before the player
                // is drawn.
                AdaptationCapability.readFromStack(wheelStack.get(), cap);
            }
        });
    }
    
    /**
     * Empty when the wheel isn't worn in the helmet slot, which leaves the capability unchanged.
     */
    private static Optional<ItemStack> getWheelStack(AbstractClientPlayer player) {
        if (TelroraWheelItem.isWornInHelmetSlot(player)) {
            return Optional.of(player.m_6844_(EquipmentSlot.HEAD));
        }
        return Optional.empty();
    }
}

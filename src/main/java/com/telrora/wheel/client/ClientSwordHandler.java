/*
 * Handles the sword's right-click on the client each tick. For the local player it sends a
 * RightClickPacket to the server only when the held state changes, and it flags the stack to
 * match. For every living entity in the client level, it ramps a 0 to 1 fade value per entity id
 * from the right-click flag on its main-hand sword; getFade exposes that value. Both steps run at
 * the END phase on the client tick.
 */
package com.telrora.wheel.client;

import com.telrora.wheel.item.SwordOfExterminationItem;
import com.telrora.wheel.network.NetworkHandler;
import com.telrora.wheel.network.RightClickPacket;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class ClientSwordHandler {

    /**
     * Last state sent to the server, compared each tick so only changes are sent.
     */
    private static boolean wasHoldingRightClick = false;
    /** The stack that was lit, so a release clears it even after a switch to another slot. */
    private static ItemStack litSword = ItemStack.f_41583_;

    /**
     * At 0.1 per tick the fade goes from 0 to 1, or back, in 10 ticks.
     */
    private static final float FADE_SPEED = 0.1f;
    private static final Map<Integer, Float> fadeMap = new HashMap<>();

    public static float getFade(int entityId) {
        // Entities with no entry read as fully faded out.
        return fadeMap.getOrDefault(entityId, 0f);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;
        
        if (mc.f_91074_ != null) {

            ItemStack mainHand = mc.f_91074_.m_21205_();
            boolean isHolding = false;
            
            if (mainHand.m_41720_() instanceof SwordOfExterminationItem) {

                // Holding requires the sword in the main hand and this key mapping's check to
                // pass.
                if (mc.f_91066_.f_92095_.m_90857_()) {
                    isHolding = true;
                }
            }

            // Only notify the server when the right-click state changes
            if (isHolding != wasHoldingRightClick) {
                NetworkHandler.sendToServer(new RightClickPacket(isHolding, mc.f_91074_.m_19879_()));

                // The stack is remembered on press, so the release clears the flag on that same
                // stack even if the main hand changed in between.
                if (isHolding) litSword = mainHand;
                SwordOfExterminationItem.setRightClicking(litSword, isHolding);
                wasHoldingRightClick = isHolding;
            }
        }
        
        for (Entity entity : mc.f_91073_.m_104735_()) {
            if (!(entity instanceof LivingEntity living)) continue;
            ItemStack stack = living.m_21205_();
            boolean isRightClicking = false;
            
            if (stack.m_41720_() instanceof SwordOfExterminationItem) {
                isRightClicking = SwordOfExterminationItem.isRightClicking(stack);
            }

            // Fade is keyed by entity id and carried across ticks.
            float currentFade = fadeMap.getOrDefault(entity.m_19879_(), 0f);
            if (isRightClicking) {
                currentFade = Math.min(1f, currentFade + FADE_SPEED);
            } else {
                currentFade = Math.max(0f, currentFade - FADE_SPEED);
            }

            // Entries at 0 that aren't right-clicking are removed, so the map holds only lit or
            // fading entities.
            if (currentFade > 0f || isRightClicking) {
                fadeMap.put(entity.m_19879_(), currentFade);
            } else {
                fadeMap.remove(entity.m_19879_());
            }
        }
    }
}

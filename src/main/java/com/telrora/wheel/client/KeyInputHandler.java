/*
 * Forwards the summon key to the server: on each key input event, if the summon key mapping's
 * check returns true, a SummonTelroraPacket with no payload is sent.
 */
package com.telrora.wheel.client;

import com.telrora.wheel.init.KeyInit;
import com.telrora.wheel.network.NetworkHandler;
import com.telrora.wheel.network.SummonTelroraPacket;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class KeyInputHandler {

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        if (KeyInit.SUMMON_TELRORA.m_90859_()) {
            NetworkHandler.sendToServer(new SummonTelroraPacket());
        }
    }
}

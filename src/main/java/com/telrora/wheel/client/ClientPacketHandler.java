package com.telrora.wheel.client;

import com.telrora.wheel.network.StartCutscenePacket;

/**
 * Hands the cutscene packet's camera entity and summoner ids to the client cutscene manager.
 */
public class ClientPacketHandler {
    
    public static void handleStartCutscene(StartCutscenePacket msg) {
        ClientCutsceneManager.startCutscene(msg.getCameraEntityId(), msg.getSummonerId());
    }
    
}

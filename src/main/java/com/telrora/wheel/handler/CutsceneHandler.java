/*
 * Forwards a Telrora cutscene request to ServerCutsceneHandler.start with only the player, which
 * runs it as a non-ally summon.
 */
package com.telrora.wheel.handler;

import net.minecraft.server.level.ServerPlayer;

public class CutsceneHandler {
    public static void startTelroraCutscene(ServerPlayer player) { ServerCutsceneHandler.start(player); }
}

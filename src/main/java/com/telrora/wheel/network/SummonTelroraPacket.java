/*
 * Carries an empty request from the client to the server. On the server's main thread the handler
 * checks that the sender exists, wears the wheel, and has a saved flag set, then toggles the ally
 * summon.
 */
package com.telrora.wheel.network;

import com.telrora.wheel.handler.ServerCutsceneHandler;
import com.telrora.wheel.item.TelroraWheelItem;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class SummonTelroraPacket {
    /**
     * Holds no data, so the message type alone is the request and nothing is written or read.
     */
    public static void encode(SummonTelroraPacket msg, FriendlyByteBuf buf) {}
    
    public static SummonTelroraPacket decode(FriendlyByteBuf buf) { return new SummonTelroraPacket(); }
    
    public static void handle(SummonTelroraPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player != null && TelroraWheelItem.isWornAnywhere(player)) {
                // Reads the boolean "telrora_defeated" from the "PlayerPersisted" compound in the
                // player's persistent data; when it is false the request is ignored.
                if (player.getPersistentData().m_128469_("PlayerPersisted").m_128471_("telrora_defeated")) {
                    // Вызываем функцию в ServerCutsceneHandler
                    ServerCutsceneHandler.toggleAllySummon(player);
                }
            }
        });
        // Marks the message handled at once, even though the queued work runs later.
        ctx.get().setPacketHandled(true);
    }
}

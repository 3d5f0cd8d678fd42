/*
 * Carries two entity ids, the camera stand and the summoner, to the client, where
 * ClientPacketHandler receives the whole packet and reads the ids through the getters.
 */
package com.telrora.wheel.network;

import com.telrora.wheel.client.ClientPacketHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Tells the client to start the summoning cutscene with the given camera stand and summoner.
 */
public class StartCutscenePacket {
    private final int cameraEntityId;
    private final int summonerId;

    public StartCutscenePacket(int cameraEntityId, int summonerId) {
        this.cameraEntityId = cameraEntityId;
        this.summonerId = summonerId;
    }

    public int getCameraEntityId() {
        return cameraEntityId;
    }

    public int getSummonerId() {
        return summonerId;
    }

    /**
     * The two ints are written in the order decode reads them; changing one side alone would swap
     * the ids.
     */
    public static void encode(StartCutscenePacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.cameraEntityId);
        buf.writeInt(msg.summonerId);
    }

    public static StartCutscenePacket decode(FriendlyByteBuf buf) {
        return new StartCutscenePacket(buf.readInt(), buf.readInt());
    }

    public static void handle(StartCutscenePacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The handler runs through enqueueWork, on the game's main thread rather than the network
        // thread.
        ctx.get().enqueueWork(() -> ClientPacketHandler.handleStartCutscene(msg));
        ctx.get().setPacketHandled(true);
    }
}

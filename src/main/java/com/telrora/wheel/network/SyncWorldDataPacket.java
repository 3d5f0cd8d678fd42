package com.telrora.wheel.network;

import com.telrora.wheel.client.ClientPacketHandler;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Carries the world settings as saved by TelroraWorldData, so the client's copy (read by the
 * wheel's tooltip) matches the server's.
 */
public class SyncWorldDataPacket {
    private final CompoundTag data;

    /**
     * The tag is kept as given. It is the packet's only content, written as one compound.
     */
    public SyncWorldDataPacket(CompoundTag data) {
        this.data = data;
    }

    /**
     * Decode reads the same single compound back.
     */
    public static void encode(SyncWorldDataPacket msg, FriendlyByteBuf buf) {
        buf.m_130079_(msg.data);
    }

    public static SyncWorldDataPacket decode(FriendlyByteBuf buf) {
        return new SyncWorldDataPacket(buf.m_130260_());
    }

    public static void handle(SyncWorldDataPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> ClientPacketHandler.handleSyncWorldData(msg.data));
        ctx.get().setPacketHandled(true);
    }
}

package com.telrora.wheel.network;

import com.telrora.wheel.client.ClientPacketHandler;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Carries an entity's whole adaptation capability; the client replaces its copy with it, so
 * categories missing from the tag are dropped there.
 */
public class SyncAdaptationPacket {
    private final int entityId;
    private final CompoundTag data;

    /**
     * The tag is kept as given, not copied. DamageHandler passes a fresh serializeNBT result each
     * time.
     */
    public SyncAdaptationPacket(int entityId, CompoundTag data) {
        this.entityId = entityId;
        this.data = data;
    }

    public static void encode(SyncAdaptationPacket msg, FriendlyByteBuf buf) {
        // Written as entity id, then tag. Decode must read them in the same order.
        buf.writeInt(msg.entityId);
        buf.m_130079_(msg.data);
    }

    public static SyncAdaptationPacket decode(FriendlyByteBuf buf) {
        return new SyncAdaptationPacket(buf.readInt(), buf.m_130260_());
    }

    public static void handle(SyncAdaptationPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // Sent only to clients, so the client-side handler is reached only there.
        ctx.get().enqueueWork(() -> ClientPacketHandler.handleSyncAdaptation(msg.entityId, msg.data));
        ctx.get().setPacketHandled(true);
    }
}

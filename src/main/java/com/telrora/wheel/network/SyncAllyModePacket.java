package com.telrora.wheel.network;

import com.telrora.wheel.client.ClientPacketHandler;

import java.util.UUID;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Tells clients which player a Telrora serves; a null owner means it serves nobody (hostile).
 */
public class SyncAllyModePacket {
    private final int entityId;
    @Nullable
    private final UUID owner;

    /**
     * A null owner is a valid value and means hostile.
     */
    public SyncAllyModePacket(int entityId, @Nullable UUID owner) {
        this.entityId = entityId;
        this.owner = owner;
    }

    /**
     * The layout is id, flag, then the UUID only when the flag is true.
     */
    public static void encode(SyncAllyModePacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.entityId);
        // A presence flag comes first, since a UUID has no null value on the wire.
        buf.writeBoolean(msg.owner != null);
        if (msg.owner != null) buf.m_130077_(msg.owner);
    }

    /**
     * A false flag gives a null owner, so a hostile Telrora decodes without reading a UUID.
     */
    public static SyncAllyModePacket decode(FriendlyByteBuf buf) {
        int entityId = buf.readInt();
        UUID owner = buf.readBoolean() ? buf.m_130259_() : null;
        return new SyncAllyModePacket(entityId, owner);
    }

    public static void handle(SyncAllyModePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> ClientPacketHandler.handleSyncAllyMode(msg.entityId, msg.owner));
        ctx.get().setPacketHandled(true);
    }
}

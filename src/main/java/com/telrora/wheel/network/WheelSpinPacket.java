/*
 * Serializes an entity id, a category name and a turn in degrees, then hands them to
 * ClientPacketHandler through enqueueWork on the receiving side. DamageHandler sends it once per
 * spin with the category's display name and 45 degrees.
 */
package com.telrora.wheel.network;

import com.telrora.wheel.client.ClientPacketHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Starts the client's spin animation of an entity's wheel; the category travels by its name.
 */
public class WheelSpinPacket {
    private final int entityId;
    private final String category;
    private final float degrees;

    public WheelSpinPacket(int entityId, String category, float degrees) {
        this.entityId = entityId;
        this.category = category;
        this.degrees = degrees;
    }

    /**
     * The write order of int, string and float must match the read order in decode.
     */
    public static void encode(WheelSpinPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.entityId);
        buf.m_130070_(msg.category);
        buf.writeFloat(msg.degrees);
    }

    public static WheelSpinPacket decode(FriendlyByteBuf buf) {
        return new WheelSpinPacket(buf.readInt(), buf.m_130277_(), buf.readFloat());
    }

    public static void handle(WheelSpinPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> ClientPacketHandler.handleWheelSpin(msg.entityId, msg.category, msg.degrees));
        ctx.get().setPacketHandled(true);
    }
}

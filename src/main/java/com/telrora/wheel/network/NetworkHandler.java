/*
 * Declares one Forge network channel and the messages it carries, plus helpers that send a message
 * to one player, to everyone tracking a player or entity, to all players, or to the server. The
 * register method must run before any send, because a message class has no ID on the channel until
 * it is added there. Most messages go server to client; one goes client to server and one has no
 * fixed direction.
 */
package com.telrora.wheel.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * The channel sends "1" as its version, and both the client and the server test for that exact
     * string, so a side with any other version is refused when it tries to connect.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
        new ResourceLocation("mahoragawheel", "main"),
        () -> PROTOCOL_VERSION,
        version -> PROTOCOL_VERSION.equals(version),
        version -> PROTOCOL_VERSION.equals(version)
    );

    /**
     * Counter shared by every registration; each id() call returns the current value and then
     * increments it, so the first message gets 0, the second 1, and so on.
     */
    private static int packetId = 0;

    private static int id() {
        return packetId++;
    }

    /**
     * IDs follow the order of the calls below, so both sides must register the same messages in
     * the same order. Calling this a second time would register the messages again with new IDs
     * from 7 upwards.
     */
    public static void register() {
        INSTANCE.messageBuilder(SyncAdaptationPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
            .decoder(SyncAdaptationPacket::decode)
            .encoder(SyncAdaptationPacket::encode)
            .consumerMainThread(SyncAdaptationPacket::handle)
            .add();

        INSTANCE.messageBuilder(WheelSpinPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
            .decoder(WheelSpinPacket::decode)
            .encoder(WheelSpinPacket::encode)
            .consumerMainThread(WheelSpinPacket::handle)
            .add();

        INSTANCE.messageBuilder(SyncWorldDataPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
            .decoder(SyncWorldDataPacket::decode)
            .encoder(SyncWorldDataPacket::encode)
            .consumerMainThread(SyncWorldDataPacket::handle)
            .add();

        INSTANCE.messageBuilder(StartCutscenePacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
            .decoder(StartCutscenePacket::decode)
            .encoder(StartCutscenePacket::encode)
            .consumerMainThread(StartCutscenePacket::handle)
            .add();

        // Клиент просит сервер создать/уничтожить соратника
        INSTANCE.messageBuilder(SummonTelroraPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
            .decoder(SummonTelroraPacket::decode)
            .encoder(SummonTelroraPacket::encode)
            .consumerMainThread(SummonTelroraPacket::handle)
            .add();

        INSTANCE.messageBuilder(SyncAllyModePacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
            .decoder(SyncAllyModePacket::decode)
            .encoder(SyncAllyModePacket::encode)
            .consumerMainThread(SyncAllyModePacket::handle)
            .add();

        // No direction is given, so the channel accepts this message whichever way it travels.
        INSTANCE.messageBuilder(RightClickPacket.class, id())
            .decoder(RightClickPacket::decode)
            .encoder(RightClickPacket::encode)
            .consumerMainThread(RightClickPacket::handle)
            .add();
    }

    public static void sendToPlayer(Object msg, ServerPlayer player) {
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), msg);
    }

    public static void sendToServer(Object msg) {
        INSTANCE.sendToServer(msg);
    }

    /**
     * TRACKING_ENTITY_AND_SELF also sends to the player itself, not only to the players who track
     * it.
     */
    public static void sendToAllTracking(Object msg, ServerPlayer player) {
        INSTANCE.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player), msg);
    }

    public static void sendToAllTrackingEntity(Object msg, Entity entity) {
        INSTANCE.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity), msg);
    }

    public static void sendToAll(Object msg) {
        INSTANCE.send(PacketDistributor.ALL.noArg(), msg);
    }
}

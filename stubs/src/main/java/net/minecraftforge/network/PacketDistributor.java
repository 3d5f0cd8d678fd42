// Stand-in for Forge's PacketDistributor: who a server-to-client message reaches.
package net.minecraftforge.network;

import java.util.function.Supplier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/**
 * Forge has more targets, such as NEAR and DIMENSION; only these five exist here.
 */
public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();
    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>();
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>();
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>();
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>();

    public PacketTarget with(Supplier<T> input) { return new PacketTarget(this, input.get()); }
    public PacketTarget noArg() { return new PacketTarget(this, null); }

    public static class PacketTarget {
        private final PacketDistributor<?> distributor;
        private final Object arg;
        PacketTarget(PacketDistributor<?> distributor, Object arg) { this.distributor = distributor; this.arg = arg; }
        public NetworkDirection getDirection() { return distributor == SERVER ? NetworkDirection.PLAY_TO_SERVER : NetworkDirection.PLAY_TO_CLIENT; }

        /** Host: whether the client, whose player is {@code client} on the server, receives this message. */
        public boolean hostReaches(ServerPlayer client) {
            if (distributor == ALL) return true;
            if (distributor == SERVER || !(arg instanceof Entity e)) return false;
            boolean self = e.m_20148_().equals(client.m_20148_());
            if (distributor == PLAYER) return self;
            // Tracking: any entity in the client player's level (distance does not matter here).
            boolean tracks = !self && e.m_9236_() == client.m_9236_();
            return distributor == TRACKING_ENTITY ? tracks : tracks || self;
        }
    }
}

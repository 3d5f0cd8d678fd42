// Stand-in for Forge's SimpleChannel: each message is encoded into a FriendlyByteBuf, decoded and handled at once.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.*;
import java.util.function.*;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import standin.Host;

/**
 * Unlike Forge's SimpleChannel, which sends a packet over the connection and handles it later on
 * the receiving side's main thread, send and sendToServer here write the id byte and the message
 * into a fresh buffer, decode them at once and run the handler before returning; the one connected
 * client is the only recipient or sender, a send that reaches no client is dropped, and
 * sendToServer without a client throws.
 */
public class SimpleChannel {
    private record Entry<M>(Class<M> type, int id, NetworkDirection direction, BiConsumer<M, FriendlyByteBuf> encoder,
                            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {}
    private final ResourceLocation name;
    private final Map<Integer, Entry<?>> byId = new HashMap<>();
    private final Map<Class<?>, Entry<?>> byType = new HashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id) { return new MessageBuilder<>(this, type, id, null); }
    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) { return new MessageBuilder<>(this, type, id, direction); }

    /** Server to client: delivered when the client's player is reached by the target. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        if (target.getDirection() == NetworkDirection.PLAY_TO_SERVER) { sendToServer(message); return; }
        check(message, NetworkDirection.PLAY_TO_CLIENT);
        ServerPlayer client = Host.get().hostClientPlayer();
        if (client == null || !target.hostReaches(client)) return;
        Host.get().hostSpawnCopies();
        deliver(message, new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT, null));
    }

    /** Client to server: arrives with the client's player as sender. */
    public <M> void sendToServer(M message) {
        check(message, NetworkDirection.PLAY_TO_SERVER);
        ServerPlayer sender = Host.get().hostClientPlayer();
        if (sender == null) throw new IllegalStateException("No client connected to send " + message + " on " + name);
        deliver(message, new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, sender));
    }

    private void check(Object message, NetworkDirection way) {
        Entry<?> e = byType.get(message.getClass());
        if (e == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on channel " + name);
        if (e.direction() != null && e.direction() != way)
            throw new IllegalStateException("Message " + e.type().getSimpleName() + " is registered " + e.direction() + " but was sent " + way);
    }

    /** Encodes the id and message into a buffer, then decodes both and hands the copy to the consumer. */
    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkEvent.Context context) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        Entry<M> out = (Entry<M>) byType.get(message.getClass());
        out.encoder().accept(message, buf.writeByte(out.id()));
        Entry<Object> in = (Entry<Object>) byId.get(buf.readByte() & 0xFF);
        in.consumer().accept(in.decoder().apply(buf), () -> context);
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(SimpleChannel channel, Class<M> type, int id, NetworkDirection direction) { this.channel = channel; this.type = type; this.id = id; this.direction = direction; }
        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) { this.encoder = encoder; return this; }
        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) { this.decoder = decoder; return this; }
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            this.consumer = (m, ctx) -> { handler.accept(m, ctx); ctx.get().setPacketHandled(true); };
            return this;
        }
        public void add() {
            if (id < 0 || id > 255) throw new IllegalArgumentException("Message id out of range: " + id);
            if (channel.byId.containsKey(id)) throw new IllegalStateException("Duplicate message id " + id + " on " + channel.name);
            Entry<M> e = new Entry<>(type, id, direction, Objects.requireNonNull(encoder, "encoder"), Objects.requireNonNull(decoder, "decoder"), Objects.requireNonNull(consumer, "consumer"));
            channel.byId.put(id, e);
            channel.byType.put(type, e);
        }
    }
}

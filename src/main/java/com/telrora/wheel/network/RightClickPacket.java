package com.telrora.wheel.network;

import com.telrora.wheel.client.ClientPacketHandler;
import com.telrora.wheel.item.SwordOfExterminationItem;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * The sword's right-click state. A client sends its own state to the server, which sets it on the
 * sender's sword and passes it on to the players tracking the sender; those clients set it on the
 * sword of the entity with that id.
 */
public class RightClickPacket {
    /** The sword each player lit, so a release clears it even after the player switched items. */
    private static final Map<UUID, ItemStack> LIT_SWORDS = new HashMap<>();
    /**
     * On the way to the server the entity id is ignored. On the way to clients it names the entity
     * whose sword changes.
     */
    private final boolean holding;
    private final int entityId;

    public RightClickPacket(boolean holding, int entityId) {
        this.holding = holding;
        this.entityId = entityId;
    }

    public static void encode(RightClickPacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.holding);
        buf.writeInt(msg.entityId);
    }

    public static RightClickPacket decode(FriendlyByteBuf buf) {
        return new RightClickPacket(buf.readBoolean(), buf.readInt());
    }

    /**
     * Both directions share this handler, split by the direction of the context.
     */
    public static void handle(RightClickPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            if (ctx.get().getDirection() == NetworkDirection.PLAY_TO_SERVER) {
                ServerPlayer sender = ctx.get().getSender();
                if (sender == null) return;
                // A press lights the main-hand sword and remembers it. A release clears the
                // remembered stack, or the main hand if none is stored. Example: press, switch
                // slot, release, and the first sword still goes dark.
                ItemStack stack = msg.holding ? sender.m_21205_() : LIT_SWORDS.getOrDefault(sender.m_20148_(), sender.m_21205_());
                // Any other item is left unchanged, but the state is still relayed to trackers.
                if (stack.m_41720_() instanceof SwordOfExterminationItem) {
                    SwordOfExterminationItem.setRightClicking(stack, msg.holding);
                    if (msg.holding) LIT_SWORDS.put(sender.m_20148_(), stack); else LIT_SWORDS.remove(sender.m_20148_());
                }
                // The sender's own id is used, whatever id the client wrote.
                NetworkHandler.INSTANCE.send(PacketDistributor.TRACKING_ENTITY.with(() -> sender),
                        new RightClickPacket(msg.holding, sender.m_19879_()));
            } else {
                ClientPacketHandler.handleRightClick(msg.entityId, msg.holding);
            }
        });
        // The packet is marked handled at once, while the work runs later on the main thread.
        ctx.get().setPacketHandled(true);
    }
}

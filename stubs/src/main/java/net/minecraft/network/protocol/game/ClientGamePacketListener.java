// Stand-in for Minecraft 1.20.1's ClientGamePacketListener: only the handler the packets here need.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.PacketListener;

public interface ClientGamePacketListener extends PacketListener {
    void handleBlockEntityData(ClientboundBlockEntityDataPacket packet);
}

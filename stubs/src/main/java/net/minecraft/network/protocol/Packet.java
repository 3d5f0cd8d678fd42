// Stand-in for Minecraft 1.20.1's Packet: written to a FriendlyByteBuf and handled by a listener.
package net.minecraft.network.protocol;

import net.minecraft.network.FriendlyByteBuf;

public interface Packet<T extends PacketListener> {
    /** write */
    void m_5779_(FriendlyByteBuf buf);
    /** handle */
    void m_5797_(T listener);
}

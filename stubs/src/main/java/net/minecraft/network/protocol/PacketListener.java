// Stand-in for Minecraft 1.20.1's PacketListener: the receiving side of packets.
package net.minecraft.network.protocol;

/**
 * Empty here; vanilla's declares onDisconnect and isAcceptingMessages.
 */
public interface PacketListener {}

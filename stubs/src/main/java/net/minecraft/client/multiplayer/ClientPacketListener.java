// Stand-in for Minecraft 1.20.1's ClientPacketListener: the tab list of players known to the client.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ClientPacketListener {
    private final Map<UUID, PlayerInfo> players = new HashMap<>();
    public PlayerInfo m_104949_(UUID id) { return players.get(id); } // getPlayerInfo
    public void hostAddPlayer(UUID id, String name) { players.put(id, new PlayerInfo(id, name)); }
}

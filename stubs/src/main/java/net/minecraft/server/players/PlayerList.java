// Stand-in for Minecraft 1.20.1's PlayerList.
package net.minecraft.server.players;

import java.util.*;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();
    public List<ServerPlayer> m_11314_() { return players; }
    public ServerPlayer m_11259_(UUID id) {
        for (ServerPlayer p : players) if (p.m_20148_().equals(id)) return p;
        return null;
    }
    public void hostAdd(ServerPlayer p) { players.add(p); }
    public void hostReplace(ServerPlayer old, ServerPlayer neu) { int i = players.indexOf(old); if (i >= 0) players.set(i, neu); else players.add(neu); }
}

// Stand-in for Minecraft 1.20.1's PlayerInfo: a tab-list entry; no skin server exists, so the skin is the UUID's default one.
package net.minecraft.client.multiplayer;

import java.util.UUID;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;

public class PlayerInfo {
    private final UUID id;
    private final String name;
    public PlayerInfo(UUID id, String name) { this.id = id; this.name = name; }
    public ResourceLocation m_105337_() { return DefaultPlayerSkin.m_118627_(id); } // getSkinLocation
    public String hostName() { return name; }
}

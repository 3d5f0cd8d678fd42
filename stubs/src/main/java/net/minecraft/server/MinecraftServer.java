// Stand-in for Minecraft 1.20.1's MinecraftServer.
package net.minecraft.server;

import com.google.gson.JsonParser;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.LootTableLoadEvent;

public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(this);
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();
    private final Map<ResourceLocation, LootTable> lootTables = new HashMap<>();
    public ServerLevel m_129783_() { return overworld; }
    public PlayerList m_6846_() { return playerList; }
    public Commands m_129892_() { return commands; }
    /** Loaded once from the classpath, firing LootTableLoadEvent. */
    public LootTable hostLootTable(ResourceLocation name) {
        // LootTableLoadEvent fires at a table's first lookup, not at data-pack reload as in Forge,
        // and a missing file yields an empty table without any event.
        return lootTables.computeIfAbsent(name, n -> {
            InputStream in = MinecraftServer.class.getClassLoader().getResourceAsStream("data/" + n.m_135827_() + "/loot_tables/" + n.m_135815_() + ".json");
            if (in == null) return new LootTable();
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                LootTableLoadEvent event = new LootTableLoadEvent(n, LootTable.hostFromJson(JsonParser.parseReader(r).getAsJsonObject()));
                return MinecraftForge.EVENT_BUS.post(event) || event.getTable() == null ? new LootTable() : event.getTable();
            } catch (IOException e) { throw new UncheckedIOException(e); }
        });
    }
}

// Stand-in for Minecraft 1.20.1's CommandSourceStack: who runs a command, with what permission, and where output goes.
package net.minecraft.commands;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final Entity entity;
    private final ServerLevel level;
    private final MinecraftServer server;
    private final int permissionLevel;
    private final String name;
    public CommandSourceStack(Entity entity, ServerLevel level, MinecraftServer server, int permissionLevel, String name) {
        this.entity = entity; this.level = level; this.server = server; this.permissionLevel = permissionLevel; this.name = name;
    }
    public boolean m_6761_(int level) { return permissionLevel >= level; }
    public MinecraftServer m_81377_() { return server; }
    public Entity m_81373_() { return entity; }
    public ServerLevel m_81372_() { return level; }
    /** sendFailure: the message in red. */
    public void m_81352_(Component message) { send(Component.m_237119_().m_7220_(message).m_130940_(ChatFormatting.RED)); }
    /** sendSuccess */
    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) { send(message.get()); }
    /**
     * Every message goes to the entity, or to standard output under the source name; sendSuccess
     * ignores broadcastToAdmins here, while vanilla also relays such messages to operators.
     */
    private void send(Component message) {
        if (entity != null) entity.m_213846_(message);
        else System.out.println("[" + name + "] " + message.getString());
    }
}

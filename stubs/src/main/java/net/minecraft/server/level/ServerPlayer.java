// Stand-in for Minecraft 1.20.1's ServerPlayer: the server's player, its level, permission level and the messages it is sent.
package net.minecraft.server.level;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    /** Permission level (4 for an operator, 0 otherwise), set by the host. */
    public int hostPermissionLevel;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.server = server;
    }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }
    /** sendSystemMessage(message, overlay): chat, or the action bar when overlay is true. */
    public void m_240418_(Component message, boolean overlay) { hostShow(message, overlay); }
    public CommandSourceStack m_20203_() {
        return new CommandSourceStack(this, m_284548_(), server, hostPermissionLevel, m_7755_().getString());
    }
}

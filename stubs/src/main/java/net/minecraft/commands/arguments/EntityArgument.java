// Stand-in for Minecraft 1.20.1's EntityArgument (players only): a player name, @s, @p or @a.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class EntityArgument implements ArgumentType<EntityArgument.Selector> {
    private static final String NOT_SINGLE = "Only one player is allowed, but the provided selector allows more than one";
    private final boolean single;
    private EntityArgument(boolean single) { this.single = single; }
    /** player() */
    public static EntityArgument m_91466_() { return new EntityArgument(true); }
    /** players() */
    public static EntityArgument m_91470_() { return new EntityArgument(false); }
    /** getPlayer */
    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        List<ServerPlayer> found = context.getArgument(name, Selector.class).find(context.getSource());
        if (found.size() > 1) throw StringReader.error(NOT_SINGLE, null);
        return found.get(0);
    }
    /** getPlayers */
    public static Collection<ServerPlayer> m_91477_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, Selector.class).find(context.getSource());
    }
    @Override public Selector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            char kind = reader.canRead() ? reader.read() : ' ';
            reader.setCursor(start);
            // Only @s, @p and @a are accepted and bracketed filters are not parsed; vanilla also
            // takes @e and @r with filters.
            if ("spa".indexOf(kind) < 0) throw StringReader.error("Unknown selector type '@" + kind + "'", reader);
            if (single && kind == 'a') throw StringReader.error(NOT_SINGLE, reader);
            reader.setCursor(start + 2);
            return new Selector(kind, null);
        }
        // A plain name is matched case-insensitively; vanilla also accepts a UUID here.
        String name = reader.readUnquotedString();
        if (name.isEmpty()) throw StringReader.error("Invalid name or UUID", reader);
        return new Selector(' ', name);
    }

    /** A parsed selector, resolved against the source's server player list when the command runs. */
    public record Selector(char kind, String name) {
        /** The matching players; fails with "No player was found" when there are none. */
        public List<ServerPlayer> find(CommandSourceStack source) throws CommandSyntaxException {
            List<ServerPlayer> all = List.copyOf(source.m_81377_().m_6846_().m_11314_());
            Entity self = source.m_81373_();
            List<ServerPlayer> found = switch (kind) {
                case 's' -> self instanceof ServerPlayer p ? List.of(p) : List.of();
                case 'a' -> all;
                // With no source entity, every distance counts as 0, so the first listed player
                // wins; vanilla measures from the source position.
                case 'p' -> all.stream().min(Comparator.comparingDouble(p -> self == null ? 0 : p.m_20280_(self))).map(List::of).orElse(List.of());
                default -> all.stream().filter(p -> p.m_7755_().getString().equalsIgnoreCase(name)).limit(1).toList();
            };
            if (found.isEmpty()) throw StringReader.error("No player was found", null);
            return found;
        }
    }
}

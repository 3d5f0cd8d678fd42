// Stand-in for Brigadier's command tree node: a literal word (type null) or a named argument, with children.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final String name;
    private final ArgumentType<?> type;
    private final Predicate<S> requirement;
    private Command<S> command;
    public CommandNode(String name, ArgumentType<?> type, Command<S> command, Predicate<S> requirement) {
        this.name = name; this.type = type; this.command = command; this.requirement = requirement;
    }
    public String getName() { return name; }
    public Command<S> getCommand() { return command; }
    public boolean canUse(S source) { return requirement.test(source); }
    public Collection<CommandNode<S>> getChildren() { return children.values(); }
    /** Reads this node's part at the cursor; an argument's value goes into args under its name. */
    public void parse(StringReader reader, Map<String, Object> args) throws CommandSyntaxException {
        // Stores the bare value; Brigadier keeps a ParsedArgument with its range.
        if (type != null) { args.put(name, type.parse(reader)); return; }
        int end = reader.getCursor() + name.length();
        if (!reader.getRemaining().startsWith(name) || end < reader.getString().length() && reader.getString().charAt(end) != ' ')
            throw StringReader.error("Expected literal " + name, reader);
        reader.setCursor(end);
    }
    /** Adds a child, merging it into an existing child of the same name. */
    public void addChild(CommandNode<S> node) {
        CommandNode<S> old = children.get(node.name);
        if (old == null) { children.put(node.name, node); return; }
        if (node.command != null) old.command = node.command;
        for (CommandNode<S> c : node.getChildren()) old.addChild(c);
    }
    /** The children worth trying at the cursor: a literal matching the next word, else the arguments. */
    public Collection<CommandNode<S>> getRelevantNodes(StringReader input) {
        String rest = input.getRemaining();
        CommandNode<S> literal = children.get(rest.indexOf(' ') < 0 ? rest : rest.substring(0, rest.indexOf(' ')));
        if (literal != null && literal.type == null) return List.of(literal);
        return children.values().stream().filter(c -> c.type != null).toList();
    }
}

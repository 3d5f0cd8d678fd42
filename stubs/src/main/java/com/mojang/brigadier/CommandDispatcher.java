// Stand-in for Brigadier's CommandDispatcher: registers literal trees, parses and executes input.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private static final String UNKNOWN = "Unknown or incomplete command, see below for error";
    private final CommandNode<S> root = new CommandNode<>("", null, null, s -> true);
    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }
    public int execute(String input, S source) throws CommandSyntaxException { return execute(parse(input, source)); }
    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.getReader().canRead()) {
            if (parse.getExceptions().size() == 1) throw parse.getExceptions().values().iterator().next();
            throw StringReader.error(parse.getContext().getNodes().isEmpty() ? UNKNOWN : "Incorrect argument for command", parse.getReader());
        }
        Command<S> command = parse.getContext().getCommand();
        if (command == null) throw StringReader.error(UNKNOWN, parse.getReader());
        // Runs just this command: unlike Brigadier, it follows no redirects or forks and tells no
        // result consumer.
        return command.run(parse.getContext());
    }
    public ParseResults<S> parse(String input, S source) { return parse(root, new StringReader(input), source, new LinkedHashMap<>(), new ArrayList<>()); }

    /** Tries each usable relevant child at the cursor; the best result consumed all input, else has no errors. */
    private ParseResults<S> parse(CommandNode<S> node, StringReader original, S source, Map<String, Object> args, List<CommandNode<S>> nodes) {
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        ParseResults<S> best = null;
        for (CommandNode<S> child : node.getRelevantNodes(original)) {
            if (!child.canUse(source)) continue;
            StringReader reader = new StringReader(original);
            Map<String, Object> a = new LinkedHashMap<>(args);
            try {
                child.parse(reader, a);
                if (reader.canRead() && reader.peek() != ' ') throw StringReader.error("Expected whitespace to end one argument, but found trailing data", reader);
            } catch (CommandSyntaxException e) { errors.put(child, e); continue; }
            List<CommandNode<S>> n = new ArrayList<>(nodes);
            n.add(child);
            ParseResults<S> result;
            if (reader.canRead(2)) { reader.skip(); result = parse(child, reader, source, a, n); }
            else result = new ParseResults<>(new CommandContext<>(source, a, n), reader, Map.of());
            if (best == null || better(result, best)) best = result;
        }
        return best != null ? best : new ParseResults<>(new CommandContext<>(source, args, nodes), original, errors);
    }
    private boolean better(ParseResults<S> a, ParseResults<S> b) {
        if (a.getReader().canRead() != b.getReader().canRead()) return !a.getReader().canRead();
        return a.getExceptions().isEmpty() && !b.getExceptions().isEmpty();
    }
}

// Stand-in for Brigadier's CommandContext: the source, the parsed nodes and arguments.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.util.List;
import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final Map<String, Object> arguments;
    private final List<CommandNode<S>> nodes;
    public CommandContext(S source, Map<String, Object> arguments, List<CommandNode<S>> nodes) {
        this.source = source; this.arguments = arguments; this.nodes = nodes;
    }
    public S getSource() { return source; }
    public List<CommandNode<S>> getNodes() { return nodes; }
    public Command<S> getCommand() { return nodes.isEmpty() ? null : nodes.get(nodes.size() - 1).getCommand(); }
    @SuppressWarnings("unchecked")
    public <V> V getArgument(String name, Class<V> clazz) {
        Object v = arguments.get(name);
        if (v == null) throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        // Brigadier maps a primitive class to its wrapper first; here int.class always throws, as
        // isInstance is false for primitives.
        if (!clazz.isInstance(v)) throw new IllegalArgumentException("Argument '" + name + "' is defined as " + v.getClass().getSimpleName() + ", not " + clazz);
        return (V) v;
    }
}

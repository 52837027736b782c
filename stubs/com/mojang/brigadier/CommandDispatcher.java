// Stand-in for Brigadier's CommandDispatcher: a tree of nodes; input split on spaces walks it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.tree.CommandNode;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, s -> true, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        // Gives the tree's child of that name, which after a merge is the earlier node, while
        // Brigadier returns the node just built.
        return root.children.get(node.name);
    }

    /** Literals are tried before arguments; a node the source may not use is treated as absent. */
    public int execute(String input, S source) throws CommandSyntaxException {
        var node = root;
        var arguments = new HashMap<String, Object>();
        // Splits on spaces only, while Brigadier also reads quoted strings.
        for (String word : input.trim().split(" +")) {
            CommandNode<S> next = null;
            CommandSyntaxException error = null;
            List<CommandNode<S>> children = node.children.values().stream()
                    .sorted(Comparator.comparing(c -> c.type != null)).toList();
            for (var child : children) {
                if (!child.requirement.test(source)) continue;
                if (child.type == null) {
                    if (child.name.equals(word)) { next = child; break; }
                    continue;
                }
                try { arguments.put(child.name, child.type.parse(word)); next = child; break; }
                catch (CommandSyntaxException e) { error = e; }
            }
            if (next == null) throw error != null ? error : unknown();
            node = next;
        }
        if (node.command == null) throw unknown();
        return node.command.run(new CommandContext<>(source, arguments));
    }

    private static CommandSyntaxException unknown() {
        return new SimpleCommandExceptionType(() -> "Unknown or incomplete command").create();
    }
}

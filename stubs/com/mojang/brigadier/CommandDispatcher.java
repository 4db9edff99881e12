// Stands in for Brigadier's CommandDispatcher: follows the literal words to the command to run.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    /**
     * (host) Runs the command of the node that the words reach, where each node on the way lets the source through.
     *
     * @throws IllegalArgumentException when there is no such command
     */
    public int execute(String input, S source) {
        Command<S> command = find(input, source);
        if (command == null) {
            throw new IllegalArgumentException("Unknown or incomplete command");
        }
        return command.run(new CommandContext<>(source));
    }

    private Command<S> find(String input, S source) {
        LiteralArgumentBuilder<S> node = root;
        for (String word : input.trim().split(" +")) {
            node = node.getChild(word);
            if (node == null || !node.getRequirement().test(source)) {
                return null;
            }
        }
        return node.getCommand();
    }
}

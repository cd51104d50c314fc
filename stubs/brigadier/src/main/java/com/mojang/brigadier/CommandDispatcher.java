// Stand-in for Mojang's command library, com.mojang.brigadier.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    /** Walks the tree word by word, one space apart, and runs the command of the last node. */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S, ?> node = next(root, reader, context);
        while (reader.canRead()) {
            if (reader.peek() != ' ') {
                throw reader.error("Expected whitespace to end one argument, but found trailing data");
            }
            reader.setCursor(reader.getCursor() + 1);
            node = next(node, reader, context);
        }
        if (node.getCommand() == null) {
            throw reader.error("Unknown or incomplete command");
        }
        return node.getCommand().run(context);
    }

    /** A visible literal that matches the next word wins; else the first argument that parses. */
    private ArgumentBuilder<S, ?> next(ArgumentBuilder<S, ?> node, StringReader reader, CommandContext<S> context) throws CommandSyntaxException {
        List<ArgumentBuilder<S, ?>> visible = node.getArguments().stream().filter(child -> child.getRequirement().test(context.getSource())).toList();
        String rest = reader.getRemaining();
        for (ArgumentBuilder<S, ?> child : visible) {
            if (child instanceof LiteralArgumentBuilder<?> literal && (rest.equals(literal.getLiteral()) || rest.startsWith(literal.getLiteral() + " "))) {
                reader.setCursor(reader.getCursor() + literal.getLiteral().length());
                return child;
            }
        }
        CommandSyntaxException error = reader.error(visible.isEmpty() && node != root ? "Incorrect argument for command" : "Unknown or incomplete command");
        int start = reader.getCursor();
        // Brigadier tries every argument child against the rest of the input and keeps the best
        // full parse; here the first child whose own parse succeeds is taken, even if the words
        // after it then fail.
        for (ArgumentBuilder<S, ?> child : visible) {
            if (child instanceof RequiredArgumentBuilder<?, ?> argument) {
                try {
                    context.putArgument(argument.getName(), argument.getType().parse(reader));
                    return child;
                } catch (CommandSyntaxException e) {
                    reader.setCursor(start);
                    error = e;
                }
            }
        }
        throw error;
    }
}

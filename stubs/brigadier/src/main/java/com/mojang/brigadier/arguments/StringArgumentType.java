// Stand-in for Mojang's command library, com.mojang.brigadier.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringArgumentType implements ArgumentType<String> {
    private final boolean quotable;

    private StringArgumentType(boolean quotable) {
        this.quotable = quotable;
    }

    /** One unquoted word. */
    public static StringArgumentType word() {
        return new StringArgumentType(false);
    }

    /** One unquoted word, or a double-quoted string that may hold spaces. */
    public static StringArgumentType string() {
        return new StringArgumentType(true);
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        // Brigadier also takes single quotes; only double quotes here.
        if (quotable && reader.canRead() && reader.peek() == '"') {
            return reader.readQuotedString();
        }
        String value = reader.readUnquotedString();
        // Brigadier returns empty words; this stub throws.
        if (value.isEmpty()) {
            throw reader.error("Expected string");
        }
        return value;
    }
}

// Stand-in for Mojang's command library, com.mojang.brigadier.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class FloatArgumentType implements ArgumentType<Float> {
    private final float minimum;

    private FloatArgumentType(float minimum) {
        this.minimum = minimum;
    }

    /**
     * Brigadier's floatArg(min) also caps at Float.MAX_VALUE; this stub has no maximum, so an
     * overflowing number parses to infinity and passes.
     */
    public static FloatArgumentType floatArg(float min) {
        return new FloatArgumentType(min);
    }

    public static float getFloat(CommandContext<?> context, String name) {
        return context.getArgument(name, Float.class);
    }

    @Override
    public Float parse(StringReader reader) throws CommandSyntaxException {
        String rest = reader.getRemaining();
        int length = 0;
        while (length < rest.length() && "0123456789.-".indexOf(rest.charAt(length)) >= 0) {
            length++;
        }
        String number = rest.substring(0, length);
        float value;
        try {
            value = Float.parseFloat(number);
        } catch (NumberFormatException e) {
            throw reader.error(number.isEmpty() ? "Expected float" : "Invalid float '" + number + "'");
        }
        reader.setCursor(reader.getCursor() + length);
        if (value < minimum) {
            throw reader.error("Float must not be less than " + minimum + ", found " + value);
        }
        return value;
    }
}

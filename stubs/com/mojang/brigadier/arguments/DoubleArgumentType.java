// Stand-in for Brigadier's DoubleArgumentType: a double within bounds.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

public final class DoubleArgumentType implements ArgumentType<Double> {
    private final double minimum, maximum;

    private DoubleArgumentType(double minimum, double maximum) { this.minimum = minimum; this.maximum = maximum; }

    public static DoubleArgumentType doubleArg(double min, double max) { return new DoubleArgumentType(min, max); }
    public static double getDouble(CommandContext<?> context, String name) { return context.getArgument(name, Double.class); }

    public Double parse(String word) throws CommandSyntaxException {
        double value;
        // Double.parseDouble also takes forms such as NaN or exponents, which Brigadier rejects
        // because it reads only digits, dots and minus signs.
        try { value = Double.parseDouble(word); }
        catch (NumberFormatException e) { throw error("Invalid double '" + word + "'"); }
        if (value < minimum) throw error("Double must not be less than " + minimum + ", found " + value);
        if (value > maximum) throw error("Double must not be more than " + maximum + ", found " + value);
        return value;
    }

    private static CommandSyntaxException error(String text) { return new SimpleCommandExceptionType(() -> text).create(); }
}

// Stand-in for Brigadier's FloatArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class FloatArgumentType implements ArgumentType<Float> {
    private final float min, max;
    private FloatArgumentType(float min, float max) { this.min = min; this.max = max; }
    public static FloatArgumentType floatArg() { return floatArg(-Float.MAX_VALUE, Float.MAX_VALUE); }
    public static FloatArgumentType floatArg(float min, float max) { return new FloatArgumentType(min, max); }
    /**
     * Via compareTo, "-0" fails a minimum of 0, while Brigadier's plain < check accepts it.
     */
    @Override public Float parse(StringReader reader) throws CommandSyntaxException { return ArgumentType.hostRange(reader, "Float", min, max, StringReader::readFloat); }
}

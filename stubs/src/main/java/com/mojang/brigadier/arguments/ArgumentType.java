// Stand-in for Brigadier's ArgumentType: parses one argument value.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    T parse(StringReader reader) throws CommandSyntaxException;

    /** Host: a number read at the cursor, checked against [min, max]. */
    static <N extends Comparable<N>> N hostRange(StringReader reader, String kind, N min, N max, Reader<N> read) throws CommandSyntaxException {
        int start = reader.getCursor();
        N v = read.read(reader);
        boolean low = v.compareTo(min) < 0;
        if (!low && v.compareTo(max) <= 0) return v;
        reader.setCursor(start);
        throw StringReader.error(kind + " must not be " + (low ? "less than " + min : "more than " + max) + ", found " + v, reader);
    }
    interface Reader<N> { N read(StringReader r) throws CommandSyntaxException; }
}

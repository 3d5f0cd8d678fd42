// Stand-in for Brigadier's StringReader: a cursor over the command text (no quoted strings).
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

public class StringReader {
    private final String string;
    private int cursor;
    public StringReader(String string) { this.string = string; }
    public StringReader(StringReader other) { this.string = other.string; this.cursor = other.cursor; }
    /** Host: a syntax error at the reader's cursor (no position when at is null). */
    public static CommandSyntaxException error(String message, StringReader at) {
        SimpleCommandExceptionType type = new SimpleCommandExceptionType(() -> message);
        return at == null ? type.create() : type.createWithContext(at);
    }
    public String getString() { return string; }
    public int getCursor() { return cursor; }
    public void setCursor(int cursor) { this.cursor = cursor; }
    public String getRemaining() { return string.substring(cursor); }
    public boolean canRead(int length) { return cursor + length <= string.length(); }
    public boolean canRead() { return canRead(1); }
    public char peek() { return string.charAt(cursor); }
    public char read() { return string.charAt(cursor++); }
    public void skip() { cursor++; }
    public String readUnquotedString() {
        int s = cursor;
        while (canRead() && (Character.isLetterOrDigit(peek()) && peek() < 128 || "_-.+".indexOf(peek()) >= 0)) skip();
        return string.substring(s, cursor);
    }
    private interface Parse<T> { T parse(String s); }
    private <T> T number(String kind, Parse<T> parse) throws CommandSyntaxException {
        int start = cursor;
        while (canRead() && (Character.isDigit(peek()) || peek() == '.' || peek() == '-')) skip();
        String n = string.substring(start, cursor);
        if (n.isEmpty()) throw error("Expected " + kind, this);
        try { return parse.parse(n); } catch (NumberFormatException e) { cursor = start; throw error("Invalid " + kind + " '" + n + "'", this); }
    }
    public int readInt() throws CommandSyntaxException { return number("integer", Integer::parseInt); }
    public float readFloat() throws CommandSyntaxException { return number("float", Float::parseFloat); }
    public double readDouble() throws CommandSyntaxException { return number("double", Double::parseDouble); }
    public boolean readBoolean() throws CommandSyntaxException {
        int start = cursor;
        // Reads only an unquoted word, so a quoted "true" fails here, while Brigadier's readString
        // would accept it.
        String v = readUnquotedString();
        if (v.isEmpty()) throw error("Expected boolean", this);
        if (v.equals("true") || v.equals("false")) return v.equals("true");
        cursor = start;
        throw error("Invalid boolean, expected 'true' or 'false' but found '" + v + "'", this);
    }
}

// Stand-in for Minecraft 1.20.1's Style: a colour and the format flags, immutable.
package net.minecraft.network.chat;

import java.util.EnumSet;
import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style f_131099_ = new Style(null, EnumSet.noneOf(ChatFormatting.class));
    private final ChatFormatting color;
    private final EnumSet<ChatFormatting> formats;
    private Style(ChatFormatting color, EnumSet<ChatFormatting> formats) { this.color = color; this.formats = formats; }
    /** The colour as its ChatFormatting (vanilla wraps it in a TextColor), null when unset. */
    public ChatFormatting getColor() { return color; }
    /** applyFormat */
    public Style m_131157_(ChatFormatting f) {
        if (f == ChatFormatting.RESET) return f_131099_;
        EnumSet<ChatFormatting> fs = EnumSet.copyOf(formats);
        if (f.m_126656_()) fs.add(f);
        return new Style(f.m_126661_() ? f : color, fs);
    }
    @Override public boolean equals(Object o) { return o instanceof Style s && s.color == color && s.formats.equals(formats); }
    @Override public int hashCode() { return java.util.Objects.hash(color, formats); }
    @Override public String toString() { return "Style{color=" + (color == null ? "none" : color.name()) + ", formats=" + formats.stream().map(Enum::name).toList() + "}"; }
}

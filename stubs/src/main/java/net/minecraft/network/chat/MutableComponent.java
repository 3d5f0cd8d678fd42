// Stand-in for Minecraft 1.20.1's MutableComponent: a component whose style and siblings can change.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String contents;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;
    MutableComponent(String contents) { this.contents = contents; }
    @Override public String hostContents() { return contents; }
    @Override public Style getStyle() { return style; }
    @Override public List<Component> getSiblings() { return siblings; }
    /** append */
    public MutableComponent m_7220_(Component c) { siblings.add(c); return this; }
    /** withStyle(ChatFormatting) */
    public MutableComponent m_130940_(ChatFormatting f) { style = style.m_131157_(f); return this; }
    /** withStyle(ChatFormatting...) */
    public MutableComponent m_130944_(ChatFormatting... fs) { for (ChatFormatting f : fs) m_130940_(f); return this; }
    /**
     * Gives plain text; vanilla's toString gives a debug form of the contents, style and siblings.
     */
    @Override public String toString() { return getString(); }
}

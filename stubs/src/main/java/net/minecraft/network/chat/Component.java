// Stand-in for Minecraft 1.20.1's Component: literal/translatable/empty text with a style and siblings.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;
import java.util.List;

public interface Component extends Message {
    /** This component's own text: the literal, or the translation key (no language files are loaded). */
    String hostContents();
    Style getStyle();
    List<Component> getSiblings();
    /** getString: this text followed by the siblings' text. */
    @Override default String getString() {
        StringBuilder b = new StringBuilder(hostContents());
        for (Component c : getSiblings()) b.append(c.getString());
        return b.toString();
    }
    static MutableComponent m_237113_(String text) { return new MutableComponent(text); }
    static MutableComponent m_237119_() { return new MutableComponent(""); }
    static MutableComponent m_237115_(String key) { return new MutableComponent(key); }
}

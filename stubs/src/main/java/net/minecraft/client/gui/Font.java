// Stand-in for Minecraft 1.20.1's Font: no glyphs; every character is 6 pixels wide, lines are 9 high.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public final int f_92710_ = 9; // lineHeight
    public int m_92852_(Component text) { return text.getString().length() * 6; } // width
}

// Stand-in for Minecraft 1.20.1's GuiGraphics: nothing is drawn; every fill, blit and string is recorded for tests.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    /** op "fill" (what = null), "blit" (what = texture) or "text" (what = the string); w/h are the drawn size */
    public record Call(String op, String what, int x, int y, int w, int h, int color) {}
    public final List<Call> hostCalls = new ArrayList<>();
    private final Minecraft minecraft;
    public GuiGraphics(Minecraft minecraft) { this.minecraft = minecraft; }
    public int m_280182_() { return minecraft.m_91268_().m_85445_(); } // guiWidth
    /** fill(x1, y1, x2, y2, color) */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        hostCalls.add(new Call("fill", null, Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1), color));
    }
    /** blit(texture, x, y, u, v, width, height, textureWidth, textureHeight) */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {
        hostCalls.add(new Call("blit", texture.toString(), x, y, width, height, -1));
    }
    /** drawString: returns the x after the text */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        int w = font.m_92852_(text);
        hostCalls.add(new Call("text", text.getString(), x, y, w, font.f_92710_, color));
        return x + w + (shadow ? 1 : 0);
    }
    public List<Call> hostCalls(String op) { return hostCalls.stream().filter(c -> c.op().equals(op)).toList(); }
}

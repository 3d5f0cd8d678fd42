// Stand-in for Minecraft 1.20.1's KeyMapping: a named key with its down state and pending click count.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private final String name;
    private final int key;
    private boolean down;
    private int clickCount;
    public KeyMapping(String name, InputConstants.Type type, int key, String category) { this.name = name; this.key = key; }
    public boolean m_90859_() { if (clickCount == 0) return false; clickCount--; return true; } // consumeClick
    public boolean m_90857_() { return down; } // isDown
    public void m_7249_(boolean down) { this.down = down; } // setDown
    public void hostClick() { clickCount++; }
    public int hostKey() { return key; }
    public String hostName() { return name; }
}

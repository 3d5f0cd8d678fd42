// Stand-in for Minecraft 1.20.1's Window: no window is opened; a fixed 854x480 screen at GUI scale 2.
package com.mojang.blaze3d.platform;

public class Window {
    public int hostGuiWidth = 427, hostGuiHeight = 240;
    public int m_85445_() { return hostGuiWidth; } // getGuiScaledWidth
    public int m_85446_() { return hostGuiHeight; } // getGuiScaledHeight
}

// Stand-in for Minecraft 1.20.1's Screen: only the shift-key query, answered by the host's input.
package net.minecraft.client.gui.screens;

public class Screen {
    public static boolean m_96638_() { return standin.client.Input.shiftDown(); } // hasShiftDown
}

// Stand-in for Minecraft 1.20.1's IntTag.
package net.minecraft.nbt;

public class IntTag extends NumericTag {
    private IntTag(int v) { super(TAG_INT, v); }
    public static IntTag m_128679_(int v) { return new IntTag(v); }
}

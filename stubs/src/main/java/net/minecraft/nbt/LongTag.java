// Stand-in for Minecraft 1.20.1's LongTag.
package net.minecraft.nbt;

public class LongTag extends NumericTag {
    private LongTag(long v) { super(TAG_LONG, v); }
    public static LongTag m_128882_(long v) { return new LongTag(v); }
}

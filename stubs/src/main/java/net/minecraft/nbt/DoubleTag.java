// Stand-in for Minecraft 1.20.1's DoubleTag.
package net.minecraft.nbt;

public class DoubleTag extends NumericTag {
    private DoubleTag(double v) { super(TAG_DOUBLE, v); }
    public static DoubleTag m_128500_(double v) { return new DoubleTag(v); }
}

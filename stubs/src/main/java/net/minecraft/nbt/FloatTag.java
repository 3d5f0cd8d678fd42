// Stand-in for Minecraft 1.20.1's FloatTag.
package net.minecraft.nbt;

public class FloatTag extends NumericTag {
    private FloatTag(float v) { super(TAG_FLOAT, v); }
    public static FloatTag m_128566_(float v) { return new FloatTag(v); }
}

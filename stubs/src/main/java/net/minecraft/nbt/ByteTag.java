// Stand-in for Minecraft 1.20.1's ByteTag.
package net.minecraft.nbt;

public class ByteTag extends NumericTag {
    private ByteTag(byte v) { super(TAG_BYTE, v); }
    public static ByteTag m_128266_(byte v) { return new ByteTag(v); }
}

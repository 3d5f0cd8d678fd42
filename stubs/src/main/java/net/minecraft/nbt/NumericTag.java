// Stand-in for Minecraft 1.20.1's NumericTag: the number-holding tag behind byte/int/long/float/double tags.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public abstract class NumericTag implements Tag {
    private final byte id;
    private final Number value;
    NumericTag(byte id, Number value) { this.id = id; this.value = value; }
    /**
     * Float and double values truncate here, so -1.5 gives -1; vanilla floors them to -2, and
     * likewise for long and byte.
     */
    public int getAsInt() { return value.intValue(); }
    public long getAsLong() { return value.longValue(); }
    public float getAsFloat() { return value.floatValue(); }
    public double getAsDouble() { return value.doubleValue(); }
    public byte getAsByte() { return value.byteValue(); }
    @Override public byte m_7060_() { return id; }
    @Override public void m_6434_(DataOutput out) throws IOException {
        switch (id) {
            case TAG_BYTE -> out.writeByte(value.byteValue());
            case TAG_INT -> out.writeInt(value.intValue());
            case TAG_LONG -> out.writeLong(value.longValue());
            case TAG_FLOAT -> out.writeFloat(value.floatValue());
            default -> out.writeDouble(value.doubleValue());
        }
    }
    @Override public Tag m_6426_() { return this; }
    @Override public String m_7916_() { return String.valueOf(value); }
    @Override public boolean equals(Object o) { return o instanceof NumericTag n && n.id == id && n.value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
    @Override public String toString() { return value + (id == TAG_INT ? "" : "_bsiLfd".substring(id, id + 1)); }
}

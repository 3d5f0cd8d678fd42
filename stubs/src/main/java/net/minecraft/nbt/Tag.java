// Stand-in for Minecraft 1.20.1's Tag (NBT), with the binary reader the host uses.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    byte TAG_END = 0, TAG_BYTE = 1, TAG_SHORT = 2, TAG_INT = 3, TAG_LONG = 4, TAG_FLOAT = 5, TAG_DOUBLE = 6,
        TAG_STRING = 8, TAG_LIST = 9, TAG_COMPOUND = 10, TAG_ANY_NUMERIC = 99;
    byte m_7060_();
    void m_6434_(DataOutput out) throws IOException;
    Tag m_6426_();
    String m_7916_();

    /** Host: reads the payload of a tag of the given type id (the binary NBT format). */
    static Tag hostRead(byte type, DataInput in, int depth) throws IOException {
        if (depth > 512) throw new IOException("NBT tree too deep");
        switch (type) {
            case TAG_BYTE: return ByteTag.m_128266_(in.readByte());
            case TAG_INT: return IntTag.m_128679_(in.readInt());
            case TAG_LONG: return LongTag.m_128882_(in.readLong());
            case TAG_FLOAT: return FloatTag.m_128566_(in.readFloat());
            case TAG_DOUBLE: return DoubleTag.m_128500_(in.readDouble());
            case TAG_STRING: return StringTag.m_129297_(in.readUTF());
            case TAG_LIST: {
                byte et = in.readByte(); int n = in.readInt(); ListTag l = new ListTag();
                for (int i = 0; i < n; i++) l.add(hostRead(et, in, depth + 1));
                return l;
            }
            case TAG_COMPOUND: {
                CompoundTag c = new CompoundTag(); byte t;
                while ((t = in.readByte()) != TAG_END) { String k = in.readUTF(); c.m_128365_(k, hostRead(t, in, depth + 1)); }
                return c;
            }
            // Short, byte-array, int-array and long-array payloads end here with an IOException,
            // though vanilla NBT defines them.
            default: throw new IOException("Unsupported NBT tag type " + type);
        }
    }
}

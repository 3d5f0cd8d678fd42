// Stand-in for Minecraft 1.20.1's FriendlyByteBuf: wraps a Netty ByteBuf (delegating, not extending it); only the members used.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

public class FriendlyByteBuf {
    private final ByteBuf source;
    public FriendlyByteBuf(ByteBuf source) { this.source = source; }
    public ByteBuf hostUnwrap() { return source; }

    public FriendlyByteBuf writeBoolean(boolean v) { source.writeBoolean(v); return this; }
    public boolean readBoolean() { return source.readBoolean(); }
    public FriendlyByteBuf writeByte(int v) { source.writeByte(v); return this; }
    public byte readByte() { return source.readByte(); }
    public FriendlyByteBuf writeInt(int v) { source.writeInt(v); return this; }
    public int readInt() { return source.readInt(); }
    public FriendlyByteBuf writeFloat(float v) { source.writeFloat(v); return this; }
    public float readFloat() { return source.readFloat(); }

    public FriendlyByteBuf m_130130_(int v) {
        while ((v & -128) != 0) { source.writeByte(v & 127 | 128); v >>>= 7; }
        source.writeByte(v); return this;
    }
    public int m_130242_() {
        int v = 0, n = 0; byte b;
        do { b = source.readByte(); v |= (b & 127) << n++ * 7; if (n > 5) throw new IllegalStateException("VarInt too big"); } while ((b & 128) != 0);
        return v;
    }
    /** writeUtf / readUtf: VarInt byte length, then UTF-8 (at most 32767 characters). */
    public FriendlyByteBuf m_130070_(String s) {
        if (s.length() > 32767) throw new IllegalArgumentException("String too big (was " + s.length() + " characters, max 32767)");
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        m_130130_(b.length); source.writeBytes(b); return this;
    }
    public String m_130277_() {
        int len = m_130242_();
        // Only the readable byte count bounds len; vanilla also rejects more than 3×32767 bytes or
        // a decoded string over 32767 characters.
        if (len < 0 || len > source.readableBytes()) throw new IllegalStateException("The received encoded string buffer length is invalid: " + len);
        String s = source.toString(source.readerIndex(), len, StandardCharsets.UTF_8);
        source.skipBytes(len); return s;
    }
    public FriendlyByteBuf m_130077_(UUID id) { source.writeLong(id.getMostSignificantBits()); source.writeLong(id.getLeastSignificantBits()); return this; }
    public UUID m_130259_() { return new UUID(source.readLong(), source.readLong()); }
    /** writeNbt: the binary NBT format (type byte, empty name, payload), or a single 0 byte for null. */
    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        if (tag == null) { source.writeByte(Tag.TAG_END); return this; }
        try (ByteBufOutputStream out = new ByteBufOutputStream(source)) {
            out.writeByte(Tag.TAG_COMPOUND); out.writeUTF(""); tag.m_6434_(out);
        } catch (IOException e) { throw new IllegalArgumentException(e); }
        return this;
    }
    public CompoundTag m_130260_() {
        try (ByteBufInputStream in = new ByteBufInputStream(source)) {
            byte type = in.readByte();
            if (type == Tag.TAG_END) return null;
            if (type != Tag.TAG_COMPOUND) throw new IllegalStateException("Root tag must be a compound tag, was " + type);
            in.readUTF();
            // Only the depth limit applies here; vanilla also caps a read tag at 2097152 bytes.
            return (CompoundTag) Tag.hostRead(type, in, 0);
        } catch (IOException e) { throw new IllegalStateException(e); }
    }
}

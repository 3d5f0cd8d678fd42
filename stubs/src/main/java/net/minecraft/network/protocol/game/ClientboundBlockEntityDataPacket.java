// Stand-in for Minecraft 1.20.1's ClientboundBlockEntityDataPacket: a block entity's position and update tag.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ClientboundBlockEntityDataPacket implements Packet<ClientGamePacketListener> {
    private final BlockPos pos;
    private final CompoundTag tag;
    private ClientboundBlockEntityDataPacket(BlockPos pos, CompoundTag tag) { this.pos = pos; this.tag = tag; }
    public ClientboundBlockEntityDataPacket(FriendlyByteBuf buf) { this(new BlockPos(buf.readInt(), buf.readInt(), buf.readInt()), buf.m_130260_()); }
    /** create(BlockEntity): holds the block entity's update tag (m_5995_). */
    public static ClientboundBlockEntityDataPacket m_195640_(BlockEntity be) {
        CompoundTag tag = be.m_5995_();
        return new ClientboundBlockEntityDataPacket(be.m_58899_(), tag.m_128456_() ? null : tag);
    }
    @Override public void m_5779_(FriendlyByteBuf buf) {
        // Three ints, no type; vanilla writes a packed position long and the type's id.
        buf.writeInt(pos.m_123341_()).writeInt(pos.m_123342_()).writeInt(pos.m_123343_()); buf.m_130079_(tag);
    }
    @Override public void m_5797_(ClientGamePacketListener listener) { listener.handleBlockEntityData(this); }
    /** getTag: null when the update tag was empty. */
    public CompoundTag getTag() { return tag; }
}

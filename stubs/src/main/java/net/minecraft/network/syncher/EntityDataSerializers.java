// Stand-in for Minecraft 1.20.1's EntityDataSerializers: only the serializers this mod uses.
package net.minecraft.network.syncher;

import java.util.Optional;
import java.util.UUID;
import net.minecraft.network.FriendlyByteBuf;

/**
 * Vanilla registers each serializer in an id map at class load; none is registered here.
 */
public class EntityDataSerializers {
    public static final EntityDataSerializer<Integer> f_135028_ = EntityDataSerializer.simple(FriendlyByteBuf::m_130130_, FriendlyByteBuf::m_130242_);
    public static final EntityDataSerializer<Float> f_135029_ = EntityDataSerializer.simple(FriendlyByteBuf::writeFloat, FriendlyByteBuf::readFloat);
    public static final EntityDataSerializer<Boolean> f_135035_ = EntityDataSerializer.simple(FriendlyByteBuf::writeBoolean, FriendlyByteBuf::readBoolean);
    public static final EntityDataSerializer<Optional<UUID>> f_135041_ = EntityDataSerializer.simple(
        (buf, v) -> { buf.writeBoolean(v.isPresent()); v.ifPresent(buf::m_130077_); }, buf -> buf.readBoolean() ? Optional.of(buf.m_130259_()) : Optional.empty());
}

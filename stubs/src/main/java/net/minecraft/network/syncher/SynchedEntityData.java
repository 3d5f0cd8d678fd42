// Stand-in for Minecraft 1.20.1's SynchedEntityData: per-entity synched values with per-class ids.
package net.minecraft.network.syncher;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> ID_POOL = new HashMap<>();
    private final Entity entity;
    private final Map<Integer, Item<?>> items = new TreeMap<>();
    public SynchedEntityData(Entity entity) { this.entity = entity; }

    /** defineId: the next id after the last one of this class or its nearest superclass that has any. */
    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> clazz, EntityDataSerializer<T> serializer) {
        int id = 0;
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) if (ID_POOL.containsKey(c)) { id = ID_POOL.get(c) + 1; break; }
        if (id > 254) throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is 254)");
        ID_POOL.put(clazz, id);
        return serializer.m_135021_(id);
    }
    /** define */
    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        // Vanilla define also rejects ids above 254 and serializers missing from
        // EntityDataSerializers' registry; this stub checks only duplicates.
        if (items.putIfAbsent(key.m_135015_(), new Item<>(key, value)) != null) throw new IllegalArgumentException("Duplicate id value for " + key.m_135015_() + "!");
    }
    @SuppressWarnings("unchecked")
    private <T> Item<T> item(EntityDataAccessor<T> key) {
        Item<?> i = items.get(key.m_135015_());
        if (i == null) throw new IllegalArgumentException("Unknown data id " + key.m_135015_() + " for " + entity);
        return (Item<T>) i;
    }
    /** get */
    public <T> T m_135370_(EntityDataAccessor<T> key) { return item(key).value; }
    /** set */
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) { item(key).value = value; }

    /** Host: copies every value of other (same entity type) through a FriendlyByteBuf, as the network would. */
    public void hostCopyFrom(SynchedEntityData other) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        for (Item<?> i : other.items.values()) { buf.m_130130_(i.key.m_135015_()); i.write(buf); }
        for (Item<?> src : other.items.values()) items.computeIfAbsent(buf.m_130242_(), id -> new Item<>(src.key, null)).read(buf);
        buf.hostUnwrap().release();
    }

    /**
     * Items keep no dirty flag; set neither marks values for sending nor calls
     * onSyncedDataUpdated, as vanilla set does on a change.
     */
    private static final class Item<T> {
        final EntityDataAccessor<T> key;
        T value;
        Item(EntityDataAccessor<T> key, T value) { this.key = key; this.value = value; }
        void write(FriendlyByteBuf buf) { key.m_135016_().m_6856_(buf, value); }
        void read(FriendlyByteBuf buf) { value = key.m_135016_().m_6709_(buf); }
    }
}

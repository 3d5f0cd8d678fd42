// Stand-in for Minecraft 1.20.1's DimensionDataStorage: saves to in-memory tags.
package net.minecraft.world.level.storage;

import java.util.*;
import java.util.function.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> files = new HashMap<>();
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, n -> files.containsKey(n) ? load.apply(files.get(n)) : create.get());
    }
    /** As vanilla, only dirty data is written; the next m_164861_ loads from the tags. */
    public void hostSaveAndReload() {
        cache.forEach((name, data) -> { if (data.m_77764_()) { files.put(name, data.m_7176_(new CompoundTag())); data.m_77760_(false); } });
        cache.clear();
    }
}

// Stand-in for Forge's ForgeRegistry: an insertion-ordered map of ids and values.
package net.minecraftforge.registries;

import java.util.*;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Unlike Forge's ForgeRegistry, an unknown id or value gives null from getValue and getKey instead
 * of the default entry, such as air for blocks and items.
 */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceKey<Registry<V>> key;
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();
    ForgeRegistry(ResourceKey<Registry<V>> key) { this.key = key; }

    @Override public ResourceKey<Registry<V>> getRegistryKey() { return key; }
    @Override public ResourceLocation getKey(V value) { return keys.get(value); }
    @Override public V getValue(ResourceLocation id) { return values.get(id); }
    @Override public boolean containsKey(ResourceLocation id) { return values.containsKey(id); }
    @Override public Collection<V> getValues() { return Collections.unmodifiableCollection(values.values()); }
    @Override public Set<Map.Entry<ResourceKey<V>, V>> getEntries() {
        Set<Map.Entry<ResourceKey<V>, V>> out = new LinkedHashSet<>();
        values.forEach((id, v) -> out.add(Map.entry(ResourceKey.m_135785_(key, id), v)));
        return out;
    }
    @Override public void register(ResourceLocation id, V value) {
        if (values.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.m_135782_());
        values.put(id, Objects.requireNonNull(value, "Null value for " + id));
        keys.put(value, id);
    }
    @Override public String toString() { return "ForgeRegistry[" + key.m_135782_() + "]"; }
}

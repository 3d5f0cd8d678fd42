// Stand-in for Forge's IForgeRegistry: id <-> value lookups.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    ResourceKey<Registry<V>> getRegistryKey();
    ResourceLocation getKey(V value);
    V getValue(ResourceLocation key);
    boolean containsKey(ResourceLocation key);
    Collection<V> getValues();
    Set<Map.Entry<ResourceKey<V>, V>> getEntries();
    /** Host only: adds an entry; a taken id is an error. */
    void register(ResourceLocation key, V value);
}

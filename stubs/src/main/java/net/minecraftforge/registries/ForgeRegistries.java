// Stand-in for Forge's ForgeRegistries: the registries the mod fills, in the order the host fires them.
package net.minecraftforge.registries;

import java.util.*;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class ForgeRegistries {
    private static final Map<ResourceLocation, ForgeRegistry<?>> BY_NAME = new LinkedHashMap<>();
    /**
     * Forge has many more registries; only these exist here, and hostRegistry makes others on
     * first use.
     */
    public static final IForgeRegistry<Block> BLOCKS = make("block");
    public static final IForgeRegistry<Item> ITEMS = make("item");
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = make("block_entity_type");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = make("entity_type");
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = make("sound_event");
    static { make("creative_mode_tab"); }

    private static <V> ForgeRegistry<V> make(String name) { return hostRegistry(ResourceKey.m_135788_(new ResourceLocation(name))); }

    /** Host: the registry for a vanilla registry key (made on first use). */
    @SuppressWarnings("unchecked")
    public static synchronized <V> ForgeRegistry<V> hostRegistry(ResourceKey<? extends Registry<V>> key) {
        return (ForgeRegistry<V>) BY_NAME.computeIfAbsent(key.m_135782_(), n -> new ForgeRegistry<>((ResourceKey<Registry<V>>) key));
    }

    /** Host: every registry, in registration order (blocks, items, block entities, entities, sounds, creative tabs). */
    public static synchronized List<ForgeRegistry<?>> hostRegistries() { return new ArrayList<>(BY_NAME.values()); }
}

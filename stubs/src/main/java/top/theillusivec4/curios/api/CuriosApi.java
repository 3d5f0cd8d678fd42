// Stand-in for the Curios API: per-entity curio slots (players always have them), findFirstCurio, the curio provider.
// A slot takes an item only where data/*/curios/entities binds it to the entity's type and the item is in curios:<slot>.
package top.theillusivec4.curios.api;

import com.google.gson.*;
import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.*;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.registries.ForgeRegistries;
import top.theillusivec4.curios.api.type.capability.*;

/**
 * Curios attaches a handler to each entity whose type has bound slots. This stub instead keeps a
 * weak map, where a player gets an inventory on first lookup and any other entity only after
 * hostSetCurio.
 */
public final class CuriosApi {
    private static final Map<LivingEntity, Inventory> INVENTORIES = new WeakHashMap<>();
    public static synchronized LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        Inventory inv = entity instanceof Player ? INVENTORIES.computeIfAbsent(entity, Inventory::new) : INVENTORIES.get(entity);
        return inv == null ? LazyOptional.empty() : LazyOptional.of(() -> inv);
    }
    // host/tests: fills a slot (an empty stack clears it); places nothing where the slot or its tag refuses
    public static synchronized void hostSetCurio(LivingEntity entity, String slot, ItemStack stack) {
        if (!boundSlots(ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_())).contains(slot)) return;
        if (!stack.m_41619_() && !jsonStrings(read("data/curios/tags/items/" + slot + ".json"), "values")
                .contains(ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString())) return;
        INVENTORIES.computeIfAbsent(entity, Inventory::new).slots.put(slot, stack);
    }
    private static Set<String> boundSlots(ResourceLocation type) {
        Set<String> slots = new HashSet<>();
        try {
            for (URL url : Collections.list(CuriosApi.class.getClassLoader().getResources("data")))
                if (url.getProtocol().equals("file"))
                    try (Stream<Path> files = Files.walk(Paths.get(url.toURI()), 4)) {
                        // Bindings are read only from data folders on disk, so any that sit inside
                        // jars are skipped, unlike in Curios.
                        for (Path f : (Iterable<Path>) files.filter(p -> p.getParent().endsWith("curios/entities") && p.toString().endsWith(".json"))::iterator) {
                            JsonObject binding = JsonParser.parseString(Files.readString(f)).getAsJsonObject();
                            if (jsonStrings(binding, "entities").stream().anyMatch(e -> new ResourceLocation(e).equals(type))) slots.addAll(jsonStrings(binding, "slots"));
                        }
                    }
        } catch (IOException | java.net.URISyntaxException e) { throw new IllegalStateException("Cannot read the Curios slot bindings", e); }
        return slots;
    }
    private static JsonObject read(String path) {
        InputStream in = CuriosApi.class.getClassLoader().getResourceAsStream(path);
        if (in == null) return new JsonObject();
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) { return JsonParser.parseReader(r).getAsJsonObject(); }
        catch (IOException e) { throw new UncheckedIOException(e); }
    }
    private static List<String> jsonStrings(JsonObject json, String key) {
        List<String> out = new ArrayList<>();
        if (json.has(key)) for (JsonElement e : json.getAsJsonArray(key)) out.add(e.getAsString());
        return out;
    }
    public static ICapabilityProvider createCurioProvider(ICurio curio) {
        LazyOptional<ICurio> instance = LazyOptional.of(() -> curio);
        return new ICapabilityProvider() {
            @Override public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) { return CuriosCapability.ITEM.orEmpty(cap, instance); }
        };
    }
    private static final class Inventory implements ICuriosItemHandler {
        final LivingEntity entity;
        final Map<String, ItemStack> slots = new LinkedHashMap<>();
        Inventory(LivingEntity entity) { this.entity = entity; }
        @Override
        public Optional<SlotResult> findFirstCurio(Predicate<ItemStack> filter) {
            for (Map.Entry<String, ItemStack> e : slots.entrySet())
                if (!e.getValue().m_41619_() && filter.test(e.getValue()))
                    return Optional.of(new SlotResult(new SlotContext(e.getKey(), entity, 0, false, true), e.getValue()));
            return Optional.empty();
        }
    }
}

// Stand-in for Minecraft 1.20.1's LootTable with Forge's addPool; read from plain JSON.
package net.minecraft.world.level.storage.loot;

import com.google.gson.*;
import java.util.*;
import java.util.function.Consumer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraftforge.registries.ForgeRegistries;

public class LootTable {
    private final List<LootPool> pools = new ArrayList<>();
    public void addPool(LootPool pool) { pools.add(pool); }
    public List<ItemStack> hostRoll(RandomSource random) {
        List<ItemStack> out = new ArrayList<>();
        for (LootPool p : pools) p.hostRoll(out, random);
        return out;
    }
    /** Pools: rolls (number), random_chance conditions, minecraft:item entries. */
    public static LootTable hostFromJson(JsonObject json) {
        LootTable table = new LootTable();
        if (json.has("pools")) for (JsonElement pe : json.getAsJsonArray("pools")) {
            JsonObject p = pe.getAsJsonObject();
            // rolls must be a plain number here, so a provider object throws, while vanilla reads
            // it.
            LootPool.Builder b = LootPool.m_79043_().m_165133_(ConstantValue.m_165692_(p.has("rolls") ? p.get("rolls").getAsFloat() : 1));
            conditions(p, b::m_79080_);
            if (p.has("entries")) for (JsonElement ee : p.getAsJsonArray("entries")) {
                JsonObject e = ee.getAsJsonObject();
                // Other entry types are skipped, while vanilla reads them.
                if (!"minecraft:item".equals(e.get("type").getAsString())) continue;
                LootItem item = LootItem.m_79579_(ForgeRegistries.ITEMS.getValue(new ResourceLocation(e.get("name").getAsString())));
                conditions(e, item::m_79080_);
                b.m_79076_(item);
            }
            table.addPool(b.m_79082_());
        }
        return table;
    }
    private static void conditions(JsonObject o, Consumer<LootItemRandomChanceCondition> add) {
        if (o.has("conditions")) for (JsonElement ce : o.getAsJsonArray("conditions")) {
            JsonObject c = ce.getAsJsonObject();
            // Other condition types are dropped, so they never block a roll, unlike vanilla.
            if ("minecraft:random_chance".equals(c.get("condition").getAsString())) add.accept(LootItemRandomChanceCondition.m_81927_(c.get("chance").getAsFloat()));
        }
    }
}

// Stand-in for Minecraft 1.20.1's LootItem.
package net.minecraft.world.level.storage.loot.entries;

import java.util.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;

/**
 * Holds no weight, quality or functions, while vanilla's LootItem has all three.
 */
public class LootItem {
    private final Item item;
    private final List<LootItemRandomChanceCondition> conditions = new ArrayList<>();
    private LootItem(Item item) { this.item = item; }
    public static LootItem m_79579_(ItemLike item) { return new LootItem(item.m_5456_()); }
    public LootItem m_79080_(LootItemRandomChanceCondition condition) { conditions.add(condition); return this; }
    public Item hostItem() { return item; }
    public boolean hostCanRun(RandomSource random) { return conditions.stream().allMatch(c -> c.hostTest(random)); }
}

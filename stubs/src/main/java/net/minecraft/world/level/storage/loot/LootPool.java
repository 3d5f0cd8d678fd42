// Stand-in for Minecraft 1.20.1's LootPool (entries all of weight 1).
package net.minecraft.world.level.storage.loot;

import java.util.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;

public class LootPool {
    private final List<LootItem> entries = new ArrayList<>();
    private final List<LootItemRandomChanceCondition> conditions = new ArrayList<>();
    private ConstantValue rolls = ConstantValue.m_165692_(1);
    public static Builder m_79043_() { return new Builder(); }
    public void hostRoll(List<ItemStack> out, RandomSource random) {
        for (LootItemRandomChanceCondition c : conditions) if (!c.hostTest(random)) return;
        for (int i = 0; i < Math.round(rolls.value()); i++) {
            List<LootItem> ok = entries.stream().filter(e -> e.hostCanRun(random)).toList();
            // Each pick adds a stack of count one, and no item functions are applied.
            if (!ok.isEmpty()) out.add(new ItemStack(ok.get(ok.size() > 1 ? random.m_188503_(ok.size()) : 0).hostItem()));
        }
    }

    public static class Builder {
        private final LootPool pool = new LootPool();
        public Builder m_165133_(ConstantValue rolls) { pool.rolls = rolls; return this; }
        public Builder m_79080_(LootItemRandomChanceCondition condition) { pool.conditions.add(condition); return this; }
        public Builder m_79076_(LootItem entry) { pool.entries.add(entry); return this; }
        public LootPool m_79082_() { return pool; }
    }
}

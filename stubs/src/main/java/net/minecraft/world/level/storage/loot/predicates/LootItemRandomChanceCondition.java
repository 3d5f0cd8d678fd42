// Stand-in for Minecraft 1.20.1's LootItemRandomChanceCondition.
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.util.RandomSource;

public class LootItemRandomChanceCondition {
    private final float probability;
    private LootItemRandomChanceCondition(float probability) { this.probability = probability; }
    public static LootItemRandomChanceCondition m_81927_(float probability) { return new LootItemRandomChanceCondition(probability); }
    public boolean hostTest(RandomSource random) { return random.m_188501_() < probability; }
}

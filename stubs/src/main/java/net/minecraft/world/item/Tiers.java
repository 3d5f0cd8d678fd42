// Stand-in for Minecraft 1.20.1's Tiers.
package net.minecraft.world.item;

public enum Tiers { NETHERITE; public int m_6609_() { return 2031; } public float m_6631_() { return 4F; } }

// Stand-in for Minecraft 1.20.1's MobCategory: only the values this mod and the host use.
package net.minecraft.world.entity;

public enum MobCategory { MONSTER, CREATURE, MISC }

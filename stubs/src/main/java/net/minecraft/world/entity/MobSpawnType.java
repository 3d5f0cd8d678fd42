// Stand-in for Minecraft 1.20.1's MobSpawnType: only the values this mod and the host use.
package net.minecraft.world.entity;

public enum MobSpawnType { NATURAL, EVENT, COMMAND, SPAWN_EGG, MOB_SUMMONED }

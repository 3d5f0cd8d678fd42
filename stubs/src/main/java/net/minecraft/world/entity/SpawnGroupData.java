// Stand-in for Minecraft 1.20.1's SpawnGroupData: a marker passed through finalizeSpawn.
package net.minecraft.world.entity;

public interface SpawnGroupData {}

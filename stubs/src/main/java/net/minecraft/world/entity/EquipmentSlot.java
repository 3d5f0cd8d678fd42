// Stand-in for Minecraft 1.20.1's EquipmentSlot: the six slots, in vanilla order.
package net.minecraft.world.entity;

public enum EquipmentSlot { MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD }

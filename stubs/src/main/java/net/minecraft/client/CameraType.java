// Stand-in for Minecraft 1.20.1's CameraType: the three views.
package net.minecraft.client;

public enum CameraType { FIRST_PERSON, THIRD_PERSON_BACK, THIRD_PERSON_FRONT }

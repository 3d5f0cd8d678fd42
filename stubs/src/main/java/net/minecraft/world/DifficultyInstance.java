// Stand-in for Minecraft 1.20.1's DifficultyInstance (Normal, fresh chunk, full moon).
package net.minecraft.world;

public class DifficultyInstance {
    private final float effective;
    public DifficultyInstance(long levelTime) {
        float t = Math.max(0F, Math.min(1F, (levelTime - 72000F) / 1440000F)) * 0.25F;
        effective = 2 * (0.75F + t + Math.min(0.25F, t));
    }
}

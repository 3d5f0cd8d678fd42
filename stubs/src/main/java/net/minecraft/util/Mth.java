// Stand-in for Minecraft 1.20.1's Mth: only the helpers this mod calls.
package net.minecraft.util;

public final class Mth {
    private Mth() {}
    /** clamp(float) */
    public static float m_14036_(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    /** lerp(double) */
    public static double m_14139_(double delta, double start, double end) { return start + delta * (end - start); }
    /** lerp(float) */
    public static float m_14179_(float delta, float start, float end) { return start + delta * (end - start); }
    /**
     * Exact Math.sin and cos here; vanilla Mth reads both from a lookup table.
     */
    public static float m_14031_(float v) { return (float) Math.sin(v); }
    public static float m_14089_(float v) { return (float) Math.cos(v); }
}

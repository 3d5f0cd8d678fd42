/*
 * Tracks each entity's wheel rotation on the client by entity id. triggerSpin starts a one-second
 * eased spin from wherever the wheel currently is, even mid-spin. getActiveSpin folds an expired
 * spin into the stored resting angle and drops it. Until then, getCurrentAngle returns the full
 * end angle, because progress clamps at 1. All returned angles are normalized to the range 0
 * inclusive to 360 exclusive.
 */
package com.telrora.wheel.client;

import com.telrora.wheel.data.DamageCategory;

import java.util.HashMap;
import java.util.Map;

public class WheelAnimationManager {
    /**
     * At most one running spin per entity id; a new trigger replaces the old one.
     */
    private static final Map<Integer, SpinAnimation> activeSpins = new HashMap<>();

    /**
     * Resting angle per entity id, updated only when getActiveSpin finds a spin expired.
     */
    private static final Map<Integer, Float> currentAngles = new HashMap<>();

    public static void triggerSpin(int entityId, DamageCategory category, float deltaDegrees) {
        // Starting from the current eased angle keeps the wheel from jumping when a spin
        // interrupts another; the old spin's unplayed rotation is dropped.
        float startAngle = getCurrentAngle(entityId);
        activeSpins.put(entityId, new SpinAnimation(category, startAngle, deltaDegrees, System.currentTimeMillis()));
    }

    public static SpinAnimation getActiveSpin(int entityId) {
        SpinAnimation spin = activeSpins.get(entityId);

        // A finished spin is folded into the resting angle and dropped
        if (spin != null && spin.isExpired()) {
            // e.g. start 300 plus delta 90 gives 390, stored as 30.
            float finalAngle = normalize(spin.getStartAngle() + spin.getDeltaDegrees());
            currentAngles.put(entityId, finalAngle);
            activeSpins.remove(entityId);
            return null;
        }
        
        return spin;
    }

    public static float getCurrentAngle(int entityId) {
        SpinAnimation spin = activeSpins.get(entityId);
        if (spin != null) {
            // During a spin the angle is the start plus the eased share of the delta.
            return normalize(spin.getStartAngle() + spin.getCurrentDelta());
        }

        return normalize(currentAngles.getOrDefault(entityId, 0f));
    }

    public static float getBaseAngle(int entityId) {
        SpinAnimation spin = activeSpins.get(entityId);
        if (spin != null) {
            // While a spin runs, the base is its start angle rather than the stored rest.
            return normalize(spin.getStartAngle());
        }

        return normalize(currentAngles.getOrDefault(entityId, 0f));
    }
    
    private static float normalize(float angle) {
        // Java's % keeps the sign, so -30 gives -30 and the next line turns it into 330.
        float a = angle % 360f;
        if (a < 0f) a += 360f;
        return a;
    }

    public static class SpinAnimation {
        private final DamageCategory category;
        private final float startAngle;
        private final float deltaDegrees;
        private final long startTime;
        private static final long DURATION = 1000;
        
        public SpinAnimation(DamageCategory category, float startAngle, float deltaDegrees, long startTime) {
            this.category = category;
            this.startAngle = startAngle;
            this.deltaDegrees = deltaDegrees;
            this.startTime = startTime;
        }
        
        public DamageCategory getCategory() {
            return category;
        }
        
        public float getStartAngle() {
            return startAngle;
        }
        
        public float getDeltaDegrees() {
            return deltaDegrees;
        }
        
        public float getProgress() {
            long now = System.currentTimeMillis();
            // Clamped, so a clock reading before startTime gives 0 and any time past one second
            // gives 1.
            float progress = (now - startTime) / (float)DURATION;
            return Math.min(1.0f, Math.max(0.0f, progress));
        }

        public float getCurrentDelta() {
            float p = getProgress();

            // Cubic ease-out
            float ease = 1.0f - (float) Math.pow(1.0f - p, 3);
            // e.g. at p = 0.5, ease = 1 - 0.125 = 0.875, so a 90-degree spin has turned 78.75
            // degrees.
            return deltaDegrees * ease;
        }
        
        public boolean isExpired() {
            // True from 1000 ms after startTime on; getActiveSpin uses it to fold the spin into
            // the resting angle.
            return System.currentTimeMillis() - startTime >= DURATION;
        }
    }
}

/*
 * Static client state for a five-second cinematic, timed by wall-clock milliseconds since
 * startCinematic. Over that time the letterbox grows during the first second, the FOV rises from
 * 70 to 110 and back over four seconds, and random shake runs from the third second to the fifth.
 * update must be called regularly, because only it ends the cinematic once the duration has
 * passed. Getters return neutral values while inactive, and stopCinematic restores the player's
 * saved FOV only if a cinematic was running.
 */
package com.telrora.wheel.client;

import com.telrora.wheel.TelroraWheelMod;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;

public class CinematicManager {
    
    private static boolean active = false;
    private static long startTime = 0L;
    /**
     * Length of the whole cinematic in ms; once it passes, update stops it.
     */
    private static final long DURATION = 5000L;
    /**
     * Time in ms for the letterbox to grow to full height.
     */
    private static final long LETTERBOX_ANIM_TIME = 1000L;
    /**
     * Shake starts at 3000 ms and lasts until DURATION.
     */
    private static final long SHAKE_START_TIME = 3000L;
    
    private static Vec3 lookAtTarget = null;
    private static float targetFOV = 70.0f;
    private static float currentFOV = 70.0f;
    /** The player's own FOV setting, put back when the cinematic stops. */
    private static int savedFOV = 70;
    
    public static void startCinematic(Vec3 telroraSpawnPoint) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) {
            return;
        }
        
        // Saved only when a cinematic isn't already running, so a restart mid-cinematic keeps the
        // player's setting instead of capturing the widened value.
        if (!active) savedFOV = mc.f_91066_.m_231837_().m_231551_();
        active = true;
        startTime = System.currentTimeMillis();
        lookAtTarget = telroraSpawnPoint;
        
        targetFOV = 70.0f;
        currentFOV = 70.0f;
        
        TelroraWheelMod.LOGGER.info("Cinematic started, looking at target: {}", telroraSpawnPoint);
    }
    
    public static void stopCinematic() {
        // Restores the FOV only when active, so a repeated stop doesn't write it again.
        if (active) Minecraft.m_91087_().f_91066_.m_231837_().m_231514_(savedFOV);
        active = false;
        lookAtTarget = null;
        targetFOV = 70.0f;
        currentFOV = 70.0f;
        
        TelroraWheelMod.LOGGER.info("Cinematic stopped");
    }
    
    public static boolean isActive() {
        return active;
    }
    
    public static long getElapsedTime() {
        if (!active) {
            return 0L;
        }
        return System.currentTimeMillis() - startTime;
    }
    
    public static float getLetterboxHeight() {
        if (!active) {
            return 0.0f;
        }
        long elapsed = getElapsedTime();
        // e.g. at 500 ms, progress is 0.5 and the bars cover 0.075 of the height each.
        float progress = Math.min(1.0f, (float) elapsed / LETTERBOX_ANIM_TIME);
        return progress * 0.15f;
    }
    
    public static float getCurrentFOV() {
        if (!active) {
            return 70.0f;
        }
        
        long elapsed = getElapsedTime();
        
        // Widen to 110 over two seconds, then narrow back to 70 over the next two
        if (elapsed < 2000L) {
            float progress = (float) elapsed / 2000.0f;
            // e.g. at 1000 ms the FOV is 90. At 3000 ms the second branch also gives 90, and from
            // 4000 ms it stays at 70.
            currentFOV = 70.0f + (110.0f - 70.0f) * progress;
        } else {
            float progress = Math.min(1.0f, ((float) elapsed - 2000.0f) / 2000.0f);
            currentFOV = 110.0f - (110.0f - 70.0f) * progress;
        }
        
        return currentFOV;
    }
    
    public static Vec3 getScreenShake() {
        if (!active) {
            return Vec3.f_82478_;
        }
        
        long elapsed = getElapsedTime();
        if (elapsed >= SHAKE_START_TIME && elapsed < DURATION) {
            float shakeIntensity = 0.02f;
            // Math.random() - 0.5 lies in [-0.5, 0.5), so times 0.04 each component lies in
            // [-0.02, 0.02); a fresh value is drawn on every call.
            float x = (float)(Math.random() - 0.5) * shakeIntensity * 2.0f;
            float y = (float)(Math.random() - 0.5) * shakeIntensity * 2.0f;
            return new Vec3(x, y, 0.0);
        }
        
        return Vec3.f_82478_;
    }
    
    public static Vec3 getLookAtTarget() {
        return lookAtTarget;
    }
    
    public static void update() {
        if (!active) {
            return;
        }
        
        long elapsed = getElapsedTime();
        // Ends the cinematic, restoring the FOV, once 5000 ms have passed.
        if (elapsed >= DURATION) {
            stopCinematic();
        }
    }
}

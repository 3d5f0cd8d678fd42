/*
 * Keeps a client-side countdown, per damage category, of how long the wheel worn in the helmet
 * slot has left to finish adapting, recomputed at the end of each client tick. The tick handler
 * reloads the capability from the helmet stack and picks one category. It derives a scaled
 * remaining and total time from that category's adaptation percent and merges them into the two
 * public maps. The shown remaining time only goes down: by one tick's length, or by a bigger jump
 * when the raw estimate drops below it or the player is hit. Every early exit also records the
 * current hurt time, so a single hit is counted at most once.
 */
package com.telrora.wheel.client;

import com.telrora.wheel.capability.AdaptationCapability;
import com.telrora.wheel.data.AdaptationData;
import com.telrora.wheel.data.DamageCategory;
import com.telrora.wheel.item.TelroraWheelItem;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "mahoragawheel", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class AdaptationHudHandler {

    /**
     * Divisor applied to the raw times; 0.05 makes the displayed times 20 times longer than the
     * raw estimate.
     */
    private static final float DISPLAY_SLOWDOWN_FACTOR = 0.05f;
    /**
     * Six hours in milliseconds: the total assumed for a category at 0 percent, and the base for
     * the remaining-time estimate.
     */
    private static final long FALLBACK_TOTAL_ADAPTATION_MS = 6 * 60 * 60 * 1000L;

    /**
     * Displayed remaining milliseconds per category, written only by onClientTick here; an entry
     * for a category that is no longer chosen stays until a clear or removal.
     */
    public static final Map<DamageCategory, Long> DISPLAY_REMAINING = new ConcurrentHashMap<>();
    public static final Map<DamageCategory, Long> DISPLAY_TOTAL = new ConcurrentHashMap<>();

    /**
     * Hurt time seen on the previous tick; the next tick compares against it to spot a new hit.
     */
    private static int lastObservedHurtTime = 0;

    private static final long ON_HIT_DECREMENT_MS = 30_000L;

    private static final long TICK_MS = 50L;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {

        // Handles only the END phase, so the work runs once per tick.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;

        // Without the worn wheel both maps are emptied, and the hurt time is recorded so a hit
        // taken meanwhile isn't counted once the wheel goes back on.
        if (!TelroraWheelItem.isWornInHelmetSlot(player)) {
            DISPLAY_REMAINING.clear();
            DISPLAY_TOTAL.clear();
            lastObservedHurtTime = player.f_20916_;
            return;
        }

        player.getCapability(AdaptationCapability.ADAPTATION).ifPresent(cap -> {

            ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
            // Refreshes the capability from the helmet stack's saved data before it is read.
            AdaptationCapability.readFromStack(helmet, cap);

            DamageCategory bestCat = null;
            AdaptationData bestData = null;
            float bestPercent = -1f;

            // A category that is currently adapting wins; otherwise the most adapted one is shown
            for (Map.Entry<DamageCategory, AdaptationData> e : cap.getAllAdaptations().entrySet()) {
                float pct = e.getValue().getAdaptationPercent();
                // A category with queued spins counts as adapting; the first such entry in map
                // iteration order ends the search. Starting bestPercent at -1 lets any category
                // with a non-negative percent win.
                boolean adapting = e.getValue().getQueuedSpins() > 0;

                if (adapting) {
                    bestCat = e.getKey();
                    bestData = e.getValue();
                    bestPercent = pct;
                    break;
                }

                if (pct > bestPercent) {
                    bestPercent = pct;
                    bestCat = e.getKey();
                    bestData = e.getValue();
                }
            }

            // Reached only when the capability has no adaptation entries.
            if (bestCat == null || bestData == null) {
                DISPLAY_REMAINING.clear();
                DISPLAY_TOTAL.clear();
                lastObservedHurtTime = player.f_20916_;
                return;
            }

            float rawPercent = Math.max(0f, Math.min(100f, bestPercent));

            // A fully adapted category drops its entries and shows no countdown.
            if (rawPercent >= 100f) {
                DISPLAY_REMAINING.remove(bestCat);
                DISPLAY_TOTAL.remove(bestCat);
                lastObservedHurtTime = player.f_20916_;
                return;
            }

            // Example: at 25 percent, 21,600,000 * 0.75 = 16,200,000 ms remain.
            long rawRemaining = (long) (FALLBACK_TOTAL_ADAPTATION_MS * (1.0 - (rawPercent / 100.0)));
            long rawTotal;
            if (rawPercent > 0f) {
                double denom = 1.0 - (rawPercent / 100.0);
                if (denom <= 0.0) {
                    rawTotal = rawRemaining;
                } else {
                    // Divides by the unadapted fraction to recover the total, e.g. 16,200,000 /
                    // 0.75 = 21,600,000; ceil keeps float rounding from landing just under it.
                    rawTotal = (long) Math.ceil(rawRemaining / denom);
                }
            } else {
                rawTotal = FALLBACK_TOTAL_ADAPTATION_MS;
            }

            // Scales by 1 / 0.05, e.g. 16,200,000 raw ms become 324,000,000 displayed ms. The
            // 0.0001 floor keeps the divisor above zero.
            long desiredDisplayTotal = (long) Math.max(1f, rawTotal / Math.max(0.0001f, DISPLAY_SLOWDOWN_FACTOR));
            long desiredDisplayRemaining = (long) Math.max(0f, rawRemaining / Math.max(0.0001f, DISPLAY_SLOWDOWN_FACTOR));

            Long currentRemaining = DISPLAY_REMAINING.get(bestCat);
            Long currentTotal = DISPLAY_TOTAL.get(bestCat);
            // The first time a category is chosen, both maps are seeded directly from the
            // estimate.
            if (currentRemaining == null || currentTotal == null) {

                DISPLAY_TOTAL.put(bestCat, desiredDisplayTotal);
                DISPLAY_REMAINING.put(bestCat, desiredDisplayRemaining);
                currentRemaining = desiredDisplayRemaining;
                currentTotal = desiredDisplayTotal;
            } else {

                // A raw estimate below the shown value snaps the display down to it. The total is
                // only allowed to grow, so it never shrinks under the remaining time.
                if (desiredDisplayRemaining < currentRemaining) {

                    currentRemaining = desiredDisplayRemaining;

                    currentTotal = Math.max(currentTotal, desiredDisplayTotal);

                    DISPLAY_REMAINING.put(bestCat, currentRemaining);
                    DISPLAY_TOTAL.put(bestCat, currentTotal);
                } else {

                    // Otherwise the display counts down by one 50 ms tick whatever the raw
                    // estimate says, floored at 0.
                    long newRemaining = Math.max(0L, currentRemaining - TICK_MS);
                    DISPLAY_REMAINING.put(bestCat, newRemaining);
                    currentRemaining = newRemaining;
                }
            }

            // A rising hurt time means the player was hit since the last tick
            boolean tookDamageThisTick =
                    (player.f_20916_ > lastObservedHurtTime) && (player.f_20916_ > 0);
            // Each detected hit takes 30 seconds off the displayed remaining time, floored at 0.
            if (tookDamageThisTick) {

                long newRemaining = Math.max(0L, currentRemaining - ON_HIT_DECREMENT_MS);
                DISPLAY_REMAINING.put(bestCat, newRemaining);
                currentRemaining = newRemaining;
            }
            // Recorded on every path that reaches here, so the next tick compares against this
            // tick's value.
            lastObservedHurtTime = player.f_20916_;
        });
    }

}

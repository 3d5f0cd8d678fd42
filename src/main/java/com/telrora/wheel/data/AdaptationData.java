/*
 * Holds the adaptation state for one damage category: a percentage kept within 0–100, the tick of
 * the last adaptation, a spinning flag and a count of queued spins. All four values round-trip
 * through an NBT compound.
 */
package com.telrora.wheel.data;

import net.minecraft.nbt.CompoundTag;

public class AdaptationData {
    private float adaptationPercent = 0f;
    private long lastAdaptTick = 0;
    private boolean isSpinning = false;
    private int queuedSpins = 0;
    
    public float getAdaptationPercent() {
        return adaptationPercent;
    }
    
    public void setAdaptationPercent(float percent) {
        // Clamps the value on every set. For example, 95 + 10 becomes 100 and -5 becomes 0.
        this.adaptationPercent = Math.min(100f, Math.max(0f, percent));
    }
    
    public void addAdaptation(float amount) {
        // Goes through the clamping setter. For example, 85 plus 30 stops at 100.
        setAdaptationPercent(adaptationPercent + amount);
    }
    
    public boolean isFullyAdapted() {
        return adaptationPercent >= 100f;
    }
    
    public long getLastAdaptTick() {
        return lastAdaptTick;
    }
    
    public void setLastAdaptTick(long tick) {
        this.lastAdaptTick = tick;
    }
    
    public boolean isSpinning() {
        return isSpinning;
    }
    
    public void setSpinning(boolean spinning) {
        this.isSpinning = spinning;
    }
    
    public int getQueuedSpins() {
        return queuedSpins;
    }
    
    public void setQueuedSpins(int spins) {
        this.queuedSpins = spins;
    }
    
    public void addQueuedSpin() {
        queuedSpins++;
    }
    
    public void decrementQueuedSpins() {
        // Keeps the count from dropping below zero. Calling this at 0 leaves it at 0.
        if (queuedSpins > 0) queuedSpins--;
    }
    
    public void clearQueuedSpins() {
        queuedSpins = 0;
    }
    
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        // These key names must match the ones read in deserializeNBT.
        tag.m_128350_("Percent", adaptationPercent);
        tag.m_128356_("LastTick", lastAdaptTick);
        tag.m_128379_("Spinning", isSpinning);
        tag.m_128405_("QueuedSpins", queuedSpins);
        return tag;
    }
    
    public void deserializeNBT(CompoundTag tag) {
        // This path skips the clamp, so a stored value outside 0–100 is kept as it is. Missing
        // keys read back as 0 or false.
        this.adaptationPercent = tag.m_128457_("Percent");
        this.lastAdaptTick = tag.m_128454_("LastTick");
        this.isSpinning = tag.m_128471_("Spinning");
        this.queuedSpins = tag.m_128451_("QueuedSpins");
    }
}

/*
 * Contract for per-entity adaptation state: AdaptationData per damage category, an accumulated
 * rotation value and the last spin tick, plus NBT save and load and a copy used when a player
 * entity is replaced.
 */
package com.telrora.wheel.capability;

import com.telrora.wheel.data.AdaptationData;
import com.telrora.wheel.data.DamageCategory;

import java.util.Map;

import net.minecraft.nbt.CompoundTag;

public interface IAdaptationCapability {
    AdaptationData getAdaptationData(DamageCategory category);
    Map<DamageCategory, AdaptationData> getAllAdaptations();
    void setAdaptationData(DamageCategory category, AdaptationData data);

    // Вращения
    float getTotalRotation();
    void setTotalRotation(float rotation);
    void addRotation(float rotation);

    // Тик последнего вращения
    long getLastSpinTick();
    void setLastSpinTick(long tick);

    CompoundTag serializeNBT();
    void deserializeNBT(CompoundTag tag);
    void copyFrom(IAdaptationCapability other);
}

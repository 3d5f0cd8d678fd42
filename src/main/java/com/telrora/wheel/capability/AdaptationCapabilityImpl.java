/*
 * Default in-memory store for the adaptation capability: one AdaptationData per DamageCategory, a
 * running rotation total and the tick of the last spin. Categories are created on first lookup.
 * NBT is a flat tag where two reserved keys hold rotation and tick and each other key is a
 * category display name holding that category's data.
 */
package com.telrora.wheel.capability;

import com.telrora.wheel.data.AdaptationData;
import com.telrora.wheel.data.DamageCategory;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;

public class AdaptationCapabilityImpl implements IAdaptationCapability {
    private final Map<DamageCategory, AdaptationData> adaptations = new HashMap<>();
    private float totalRotation = 0.0f;

    private long lastSpinTick = 0L;

    @Override
    public AdaptationData getAdaptationData(DamageCategory category) {
        // Never returns null: a missing category gets a new AdaptationData that is stored, so
        // later calls return the same object.
        return adaptations.computeIfAbsent(category, k -> new AdaptationData());
    }

    @Override
    public Map<DamageCategory, AdaptationData> getAllAdaptations() {
        // Returns the live map itself, so changes made by callers change this store.
        return adaptations;
    }

    @Override
    public void setAdaptationData(DamageCategory category, AdaptationData data) {
        adaptations.put(category, data);
    }

    @Override
    public float getTotalRotation() {
        return totalRotation;
    }

    @Override
    public void setTotalRotation(float rotation) {
        this.totalRotation = rotation;
    }

    @Override
    public void addRotation(float rotation) {
        this.totalRotation += rotation;
    }

    @Override
    public long getLastSpinTick() {
        return lastSpinTick;
    }

    @Override
    public void setLastSpinTick(long tick) {
        this.lastSpinTick = tick;
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128350_("TotalRotation", totalRotation);
        tag.m_128356_("LastSpinTick", lastSpinTick);

        for (Map.Entry<DamageCategory, AdaptationData> entry : adaptations.entrySet()) {
            // Categories are keyed by display name; deserializeNBT turns each name back into a
            // category through getOrCreate.
            tag.m_128365_(entry.getKey().getDisplayName(), entry.getValue().serializeNBT());
        }

        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        // A missing key leaves the current value, so an empty tag changes nothing here.
        if (tag.m_128441_("TotalRotation")) {
            totalRotation = tag.m_128457_("TotalRotation");
        }
        if (tag.m_128441_("LastSpinTick")) {
            lastSpinTick = tag.m_128454_("LastSpinTick");
        }

        // Example: a key 'fire' is passed to DamageCategory.getOrCreate and its compound is loaded
        // into that category's existing or new entry; categories absent from the tag keep their
        // current data.
        for (String key : tag.m_128431_()) {
            if (!key.equals("TotalRotation") && !key.equals("LastSpinTick")) {
                DamageCategory category = DamageCategory.getOrCreate(key);
                getAdaptationData(category).deserializeNBT(tag.m_128469_(key));
            }
        }
    }

    @Override
    public void copyFrom(IAdaptationCapability other) {
        this.totalRotation = other.getTotalRotation();
        this.lastSpinTick = other.getLastSpinTick();
        for (Map.Entry<DamageCategory, AdaptationData> entry : other.getAllAdaptations().entrySet()) {
            AdaptationData otherData = entry.getValue();
            AdaptationData thisData  = this.getAdaptationData(entry.getKey());
            // Copying through an NBT round trip gives this store its own AdaptationData objects
            // instead of sharing the other's; categories present only here are kept.
            CompoundTag tag = otherData.serializeNBT();
            thisData.deserializeNBT(tag);
        }
    }
}

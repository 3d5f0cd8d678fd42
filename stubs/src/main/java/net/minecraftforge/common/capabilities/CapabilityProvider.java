// Stand-in for Forge's CapabilityProvider: gathers attached providers and saves the serializable ones;
// invalidated capabilities (as on an entity's removal) answer empty until revived.
package net.minecraftforge.common.capabilities;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class CapabilityProvider<B> implements ICapabilityProvider {
    private final Class<B> baseClass;
    /** Attached providers by key; an item's own provider (the parent) comes first, saved as "Parent". */
    private final Map<String, ICapabilityProvider> caps = new LinkedHashMap<>();

    private boolean valid = true;

    protected CapabilityProvider(Class<B> baseClass) { this.baseClass = baseClass; }

    public void invalidateCaps() { valid = false; }
    public void reviveCaps() { valid = true; }

    protected final void gatherCapabilities() { gatherCapabilities(null); }

    @SuppressWarnings("unchecked")
    protected final void gatherCapabilities(ICapabilityProvider parent) {
        AttachCapabilitiesEvent<B> event = new AttachCapabilitiesEvent<>(baseClass, (B) this);
        MinecraftForge.EVENT_BUS.post(event);
        caps.clear();
        if (parent != null) caps.put("Parent", parent);
        event.getCapabilities().forEach((key, p) -> caps.put(key.toString(), p));
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (!valid) return LazyOptional.empty();
        for (ICapabilityProvider p : caps.values()) {
            LazyOptional<T> found = p.getCapability(cap, side);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public final CompoundTag serializeCaps() {
        CompoundTag tag = new CompoundTag();
        caps.forEach((key, p) -> { if (p instanceof INBTSerializable s) tag.m_128365_(key, (Tag) s.serializeNBT()); });
        return tag;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public final void deserializeCaps(CompoundTag tag) {
        caps.forEach((key, p) -> { if (p instanceof INBTSerializable s && tag.m_128441_(key)) s.deserializeNBT(tag.m_128423_(key)); });
    }
}

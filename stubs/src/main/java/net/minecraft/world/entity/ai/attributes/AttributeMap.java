// Stand-in for Minecraft 1.20.1's AttributeMap: one live AttributeInstance per attribute of the entity type's supplier.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();
    public AttributeMap(AttributeSupplier supplier) {
        supplier.hostValues().forEach((a, v) -> instances.put(a, new AttributeInstance(a, v)));
    }
    @Nullable public AttributeInstance m_22146_(Attribute attribute) { return instances.get(attribute); }
    public double m_22181_(Attribute attribute) {
        AttributeInstance i = instances.get(attribute);
        if (i == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return i.m_22135_();
    }
    /** The live instances, for saving and loading "Attributes". */
    public Collection<AttributeInstance> hostInstances() { return instances.values(); }
}

// Stand-in for Minecraft 1.20.1's DamageSource: a damage type with its direct and causing entities.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final DamageType type;
    @Nullable private final Entity directEntity, causingEntity;

    public DamageSource(DamageType type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.type = type; this.directEntity = directEntity; this.causingEntity = causingEntity;
    }
    public DamageSource(DamageType type, @Nullable Entity entity) { this(type, entity, entity); }
    public DamageSource(DamageType type) { this(type, null, null); }

    public String m_19385_() { return type.msgId(); }
    @Nullable public Entity m_7640_() { return directEntity; }
    @Nullable public Entity m_7639_() { return causingEntity; }
    public boolean m_269533_(TagKey<DamageType> tag) { return type.hostTags().contains(tag); }
    @Override public String toString() { return "DamageSource (" + type.msgId() + ")"; }
}

// Stand-in for Minecraft 1.20.1's DamageType: its message id and the damage type tags it belongs to.
package net.minecraft.world.damagesource;

import java.util.Set;
import net.minecraft.tags.TagKey;

/**
 * Tags live in the record here; vanilla takes them from the registry holder.
 */
public record DamageType(String msgId, Set<TagKey<DamageType>> hostTags) {
    public DamageType(String msgId) { this(msgId, Set.of()); }
}

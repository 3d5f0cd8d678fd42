// Stand-in for Minecraft 1.20.1's OwnableEntity: owner UUID, resolved to a player of the entity's level.
package net.minecraft.world.entity;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.world.level.Level;

public interface OwnableEntity {
    @Nullable UUID m_21805_();
    Level m_9236_();
    @Nullable default LivingEntity m_269323_() {
        UUID id = m_21805_();
        return id == null ? null : m_9236_().m_46003_(id);
    }
}

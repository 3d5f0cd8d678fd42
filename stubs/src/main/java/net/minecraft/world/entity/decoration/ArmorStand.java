// Stand-in for Minecraft 1.20.1's ArmorStand: a plain living entity (the mod uses one as a cutscene camera).
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ArmorStand extends LivingEntity {
    public ArmorStand(EntityType<? extends ArmorStand> type, Level level) {
        super(type, level);
        // Small stands also get 0.9 here, while vanilla uses 0.5.
        this.hostEyeHeight = type.m_20679_() * 0.9F;
    }
}

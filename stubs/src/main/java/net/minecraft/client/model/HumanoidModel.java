// Stand-in for Minecraft 1.20.1's HumanoidModel: the base of armour models (no model parts are baked in this host).
package net.minecraft.client.model;

import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> {
    /**
     * Vanilla has no such constructor; it takes the root ModelPart.
     */
    public HumanoidModel() {}
}

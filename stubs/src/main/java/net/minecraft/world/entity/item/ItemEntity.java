// Stand-in for Minecraft 1.20.1's ItemEntity: a dropped stack with a pick-up delay and a 6000-tick lifetime.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    private int pickupDelay, age;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.f_20461_, level);
        m_6034_(x, y, z);
        item = stack;
        m_146922_(level.f_46441_.m_188501_() * 360.0F);
        m_20334_(level.f_46441_.m_188501_() * 0.2 - 0.1, 0.2, level.f_46441_.m_188501_() * 0.2 - 0.1);
    }

    public ItemStack m_32055_() { return item; }
    /** setDefaultPickUpDelay */
    public void m_32060_() { pickupDelay = 10; }

    @Override public void m_8119_() {
        if (item.m_41619_()) { m_146870_(); return; }
        // Unlike vanilla, this tick applies no gravity or friction and does not merge with nearby
        // items.
        super.m_8119_();
        if (pickupDelay > 0) pickupDelay--;
        if (!m_9236_().f_46443_ && ++age >= 6000) m_146870_();
    }
    @Override protected void m_7380_(CompoundTag tag) {
        tag.m_128365_("Item", item.m_41739_(new CompoundTag()));
        // Saved as ints here; vanilla saves PickupDelay and Age as shorts and also saves health.
        tag.m_128405_("PickupDelay", pickupDelay);
        tag.m_128405_("Age", age);
    }
    @Override protected void m_7378_(CompoundTag tag) {
        item = ItemStack.m_41712_(tag.m_128469_("Item"));
        pickupDelay = tag.m_128451_("PickupDelay");
        age = tag.m_128451_("Age");
    }
}

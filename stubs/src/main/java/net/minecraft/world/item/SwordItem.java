// Stand-in for Minecraft 1.20.1's SwordItem (TieredItem folded in).
package net.minecraft.world.item;

import com.google.common.collect.*;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.*;

public class SwordItem extends Item {
    private final Multimap<Attribute, AttributeModifier> modifiers;
    public SwordItem(Tiers tier, int attackDamage, float attackSpeed, Properties properties) {
        super(properties.defaultDurability(tier.m_6609_()));
        // The attack speed argument is ignored; vanilla also adds an attack speed modifier.
        modifiers = ImmutableMultimap.of(Attributes.f_22281_, new AttributeModifier(f_41374_, "Weapon modifier", attackDamage + tier.m_6631_(), AttributeModifier.Operation.ADDITION));
    }
    @Override public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) { return slot == EquipmentSlot.MAINHAND ? modifiers : super.m_7167_(slot); }
}

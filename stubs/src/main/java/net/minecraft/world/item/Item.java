// Stand-in for Minecraft 1.20.1's Item with its Forge additions.
package net.minecraft.world.item;

import com.google.common.collect.*;
import java.util.*;
import java.util.function.Consumer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

public class Item implements ItemLike {
    public static final Map<Block, Item> f_41373_ = new HashMap<>();
    protected static final UUID f_41374_ = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF");
    private final int maxStackSize, maxDamage;
    private final boolean fireResistant;
    public Item(Properties p) { maxStackSize = p.maxStackSize; maxDamage = p.maxDamage; fireResistant = p.fireResistant; }
    @Override public Item m_5456_() { return this; }
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {}
    /**
     * Matches four message ids where vanilla checks the source against the fire damage tag.
     */
    public boolean m_41386_(DamageSource source) { return !fireResistant || !Set.of("inFire", "onFire", "lava", "hotFloor").contains(source.m_19385_()); }
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) { return ImmutableMultimap.of(); }
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) { return false; }
    public ICapabilityProvider initCapabilities(ItemStack stack, CompoundTag nbt) { return null; }
    public boolean isDamageable(ItemStack stack) { return maxDamage > 0; }
    public boolean isDamaged(ItemStack stack) { return getDamage(stack) > 0; }
    public int getDamage(ItemStack stack) { return stack.m_41782_() ? stack.m_41783_().m_128451_("Damage") : 0; }
    public void setDamage(ItemStack stack, int damage) { stack.m_41784_().m_128405_("Damage", Math.max(0, damage)); }
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {}

    public static class Properties {
        int maxStackSize = 64, maxDamage;
        boolean fireResistant;
        public Properties m_41487_(int size) { maxStackSize = size; return this; }
        public Properties m_41503_(int durability) { maxDamage = durability; maxStackSize = 1; return this; }
        Properties defaultDurability(int durability) { return maxDamage == 0 ? m_41503_(durability) : this; }
        public Properties m_41486_() { fireResistant = true; return this; }
    }
}

// Stand-in for Minecraft 1.20.1's LivingEntity (with Forge's living events): only the members this mod and the host use.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    // Set in m_8097_ (called from the Entity constructor), so capability listeners already see them.
    private AttributeMap attributes;
    private Map<EquipmentSlot, ItemStack> equipment;
    private float health;
    private boolean dead;
    private int deathTime, lastHurtByPlayerTime, lastHurtByMobTimestamp;
    private float lastHurt;
    @Nullable private LivingEntity lastHurtByMob;
    public int f_20916_;
    public float f_20883_, f_20884_, f_20885_, f_20886_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    @Override protected void m_8097_() {
        super.m_8097_();
        @SuppressWarnings("unchecked") EntityType<? extends LivingEntity> type = (EntityType<? extends LivingEntity>) m_6095_();
        attributes = new AttributeMap(DefaultAttributes.m_22297_(type));
        equipment = new EnumMap<>(EquipmentSlot.class);
        for (EquipmentSlot slot : EquipmentSlot.values()) equipment.put(slot, ItemStack.f_41583_);
        health = m_21233_();
    }

    public static AttributeSupplier.Builder m_21183_() {
        // Forge's extra living attributes, which the game adds here, such as swim speed and entity
        // gravity, are left out.
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_)
                .m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22284_).m_22266_(Attributes.f_22285_);
    }

    // ---- ticking: Forge's LivingTickEvent (cancel skips the rest), base tick, then AI step and motion ----
    @Override public void m_8119_() {
        f_20884_ = f_20883_; f_20886_ = f_20885_;
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        m_6075_();
        m_8107_();
    }
    @Override public void m_6075_() {
        super.m_6075_();
        if (f_20916_ > 0) f_20916_--;
        if (lastHurtByPlayerTime > 0) lastHurtByPlayerTime--;
        if (lastHurtByMob != null && (!lastHurtByMob.m_6084_() || f_19797_ - lastHurtByMobTimestamp > 100)) lastHurtByMob = null;
        if (m_21224_() && !m_213877_() && !(this instanceof Player) && ++deathTime >= 20) m_146870_();
    }
    public void m_8107_() {
        if (!m_9236_().f_46443_) m_6140_();
        hostMove();
    }
    protected void m_6140_() {}

    // ---- attributes and health ----
    @Nullable public AttributeInstance m_21051_(Attribute attribute) { return attributes.m_22146_(attribute); }
    public double m_21133_(Attribute attribute) { return attributes.m_22181_(attribute); }
    public float m_21223_() { return health; }
    public void m_21153_(float value) { health = Math.max(0F, Math.min(m_21233_(), value)); }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    public boolean m_21224_() { return health <= 0F; }
    @Override public boolean m_6084_() { return !m_213877_() && health > 0F; }
    public RandomSource m_217043_() { return m_9236_().f_46441_; }

    // ---- equipment ----
    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.get(slot); }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack == null ? ItemStack.f_41583_ : stack); }
    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }

    // ---- damage, in the order of Forge's hooks ----
    @Nullable public LivingEntity m_21214_() { return lastHurtByMob; }
    public int m_21213_() { return lastHurtByMobTimestamp; }
    public void m_6703_(@Nullable LivingEntity mob) { lastHurtByMob = mob; lastHurtByMobTimestamp = f_19797_; }
    @Override public void m_6074_() { m_6469_(m_269291_().genericKill(), Float.MAX_VALUE); }

    @Override public boolean m_6469_(DamageSource source, float amount) {
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (m_6673_(source) || m_9236_().f_46443_ || m_21224_()) return false;
        boolean bypass = source.m_269533_(DamageTypeTags.f_268738_);
        if (f_19802_ > 10 && !bypass) {
            if (amount <= lastHurt) return false;
            m_6475_(source, amount - lastHurt);
            lastHurt = amount;
        } else {
            lastHurt = amount;
            f_19802_ = 20;
            m_6475_(source, amount);
            f_20916_ = 10;
        }
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity living) m_6703_(living);
        if (attacker instanceof Player) lastHurtByPlayerTime = 100;
        f_19864_ = true;
        // No totem check comes before death here, unlike the game.
        if (m_21224_()) m_6667_(source);
        return true;
    }
    /** actuallyHurt: LivingHurtEvent (amount may change; cancel means no damage), LivingDamageEvent, then health. */
    protected void m_6475_(DamageSource source, float amount) {
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt) || hurt.getAmount() <= 0) return;
        // No armor, enchantment or absorption reduction comes between the two events, unlike the
        // game, so the hurt amount reaches the damage event unchanged.
        LivingDamageEvent damage = new LivingDamageEvent(this, source, hurt.getAmount());
        if (MinecraftForge.EVENT_BUS.post(damage) || damage.getAmount() == 0) return;
        m_21153_(health - damage.getAmount());
    }
    /** die: LivingDeathEvent (cancel keeps it alive), the drops through LivingDropsEvent, then removal (players stay until respawn). */
    public void m_6667_(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        if (m_213877_() || dead) return;
        dead = true;
        if (!m_9236_().f_46443_) {
            List<ItemEntity> drops = new ArrayList<>();
            // The list starts empty and stays so unless listeners add to it, and the looting level
            // is always 0; the game fills it from loot tables and equipment first.
            if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops, 0, lastHurtByPlayerTime > 0)))
                for (ItemEntity drop : drops) m_9236_().m_7967_(drop);
        }
        // Non-players are removed at once here; the game keeps them for twenty ticks of death
        // animation.
        if (!(this instanceof Player)) m_146870_();
    }

    // ---- saving ----
    @Override public void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", health);
        tag.m_128405_("HurtTime", f_20916_);
        ListTag attrs = new ListTag();
        for (AttributeInstance i : attributes.hostInstances()) {
            CompoundTag a = new CompoundTag();
            a.m_128359_("Name", hostAttributeName(i.m_22099_()));
            a.m_128347_("Base", i.m_22115_());
            attrs.add(a);
        }
        tag.m_128365_("Attributes", attrs);
    }
    @Override public void m_7378_(CompoundTag tag) {
        ListTag attrs = tag.m_128437_("Attributes", Tag.TAG_COMPOUND);
        for (int n = 0; n < attrs.size(); n++) {
            CompoundTag a = attrs.m_128728_(n);
            for (AttributeInstance i : attributes.hostInstances())
                if (hostAttributeName(i.m_22099_()).equals(a.m_128461_("Name"))) i.m_22100_(a.m_128459_("Base"));
        }
        if (tag.m_128441_("Health")) m_21153_(tag.m_128457_("Health"));
        f_20916_ = tag.m_128451_("HurtTime");
    }
    /**
     * Rebuilds the key from the description id, so attribute.name.generic.max_health saves as
     * minecraft:generic.max_health; the game takes the key from the attribute registry.
     */
    private static String hostAttributeName(Attribute a) { return "minecraft:" + a.m_22087_().replace("attribute.name.", ""); }
}

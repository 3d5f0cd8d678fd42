/*
 * Twenty tunable values are held in memory, and get picks where an instance comes from. On a
 * server it is a stored instance shared through the server. On a client it is whatever
 * setClientInstance last supplied. load rebuilds an instance key by key from a tag, and m_7176_
 * writes every field back under the same keys. Setters assign a field and then call m_77762_,
 * while load assigns fields directly on a fresh instance. On the client, setClientInstance must
 * run before get for get to return anything other than defaults.
 */
package com.telrora.wheel.data;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * World-wide settings for adaptations and for Telrora and ally stats, saved with the server's
 * overworld data under one name so every dimension reads the same values.
 */
public class TelroraWorldData extends SavedData {

    /**
     * The key passed to m_164861_ in get; changing it makes get look up a different stored entry,
     * so values saved under the old name are not read.
     */
    private static final String DATA_NAME = "telrora_world_data";

    /**
     * These initial values are what a new instance starts with, and they remain whenever load
     * finds no matching key for a field.
     */
    private int maxAdaptations = 10;
    private int adaptationTimeTicks = 10000;
    private int telroraAdaptationTimeTicks = 2000;
    private boolean disableAdaptations = false;
    private boolean clearAdaptationsOnDeath = true;
    private int damageReductionLimit = 100;
    private boolean enableDestruction = true;
    private float telroraShadowHealPerSecond = 2.0f;

    /**
     * Telrora stat defaults; they are plain numbers here and are not applied to any entity in this
     * class.
     */
    private double telroraMaxHealth = 500.0;
    private double telroraAttackDamage = 20.0;
    private double telroraArmor = 60.0;
    private double telroraArmorToughness = 36.0;
    private double telroraMovementSpeed = 0.6;
    private double telroraKnockbackResistance = 1.0;

    /**
     * Ally defaults are half of Telrora's for health (250 vs 500), attack (10 vs 20) and armor (30
     * vs 60), 13.5 vs 36 for toughness, and equal for speed (0.6) and knockback resistance (1.0).
     */
    private double telroraAllyMaxHealth = 250.0;
    private double telroraAllyAttackDamage = 10.0;
    private double telroraAllyArmor = 30.0;
    private double telroraAllyArmorToughness = 13.5;
    private double telroraAllyMovementSpeed = 0.6;
    private double telroraAllyKnockbackResistance = 1.0;

    /**
     * The no-argument constructor is the factory given to m_164861_, the starting point in load
     * and the client fallback, so it must leave every field at its declared default.
     */
    public TelroraWorldData() {
        super();
    }

    /**
     * On a server level the lookup does not use the given level's own storage; it goes through the
     * m_7654_ then m_129783_ chain, handing load as the reader and the constructor as the factory.
     * On any other level it returns clientInstance, or a new default instance each call when none
     * is set; that new instance is not kept, so setter calls on it are lost.
     */
    public static TelroraWorldData get(Level level) {
        if (level instanceof ServerLevel serverLevel) {
            return serverLevel.m_7654_().m_129783_().m_8895_()
                    .m_164861_(TelroraWorldData::load, TelroraWorldData::new, DATA_NAME);
        }
        // If we're on the client, return our client-side version
        // or create a default instance if none exists
        return clientInstance != null ? clientInstance : new TelroraWorldData();
    }

    // Client-side instance
    private static TelroraWorldData clientInstance;

    // Sets the client-side instance
    public static void setClientInstance(TelroraWorldData data) {
        // The field is static, so one value is shared by every client-side get; passing null sends
        // get back to fresh defaults.
        clientInstance = data;
    }

    // NBT type ids: 1 = byte, 3 = int, 5 = float, 6 = double
    public static TelroraWorldData load(CompoundTag tag) {
        // Starting from a new instance means any key absent from the tag keeps its field default
        // rather than failing.
        TelroraWorldData data = new TelroraWorldData();
        // Load basic settings
        if (tag.m_128425_("maxAdaptations", 3))
            data.maxAdaptations = tag.m_128451_("maxAdaptations");
        // Each read is guarded by m_128425_ with the key and the type id that m_7176_ writes it
        // under; if the check fails, the field silently keeps its default.
        if (tag.m_128425_("adaptationTimeTicks", 3))
            data.adaptationTimeTicks = tag.m_128451_("adaptationTimeTicks");
        if (tag.m_128425_("telroraAdaptationTimeTicks", 3))
            data.telroraAdaptationTimeTicks = tag.m_128451_("telroraAdaptationTimeTicks");
        if (tag.m_128425_("disableAdaptations", 1))
            data.disableAdaptations = tag.m_128471_("disableAdaptations");
        if (tag.m_128425_("clearAdaptationsOnDeath", 1))
            data.clearAdaptationsOnDeath = tag.m_128471_("clearAdaptationsOnDeath");
        if (tag.m_128425_("damageReductionLimit", 3))
            data.damageReductionLimit = tag.m_128451_("damageReductionLimit");
        if (tag.m_128425_("enableDestruction", 1))
            data.enableDestruction = tag.m_128471_("enableDestruction");
        // This is the only float value, so its check uses id 5 rather than the 6 used for the stat
        // values below.
        if (tag.m_128425_("telroraShadowHealPerSecond", 5))
            data.telroraShadowHealPerSecond = tag.m_128457_("telroraShadowHealPerSecond");

        // Load Telrora attributes
        if (tag.m_128425_("telroraMaxHealth", 6))
            data.telroraMaxHealth = tag.m_128459_("telroraMaxHealth");
        // All twelve Telrora and ally stats are doubles and use id 6, matching the m_128347_ calls
        // in m_7176_.
        if (tag.m_128425_("telroraAttackDamage", 6))
            data.telroraAttackDamage = tag.m_128459_("telroraAttackDamage");
        if (tag.m_128425_("telroraArmor", 6))
            data.telroraArmor = tag.m_128459_("telroraArmor");
        if (tag.m_128425_("telroraArmorToughness", 6))
            data.telroraArmorToughness = tag.m_128459_("telroraArmorToughness");
        if (tag.m_128425_("telroraMovementSpeed", 6))
            data.telroraMovementSpeed = tag.m_128459_("telroraMovementSpeed");
        if (tag.m_128425_("telroraKnockbackResistance", 6))
            data.telroraKnockbackResistance = tag.m_128459_("telroraKnockbackResistance");

        // Load Ally attributes
        if (tag.m_128425_("telroraAllyMaxHealth", 6))
            data.telroraAllyMaxHealth = tag.m_128459_("telroraAllyMaxHealth");
        if (tag.m_128425_("telroraAllyAttackDamage", 6))
            data.telroraAllyAttackDamage = tag.m_128459_("telroraAllyAttackDamage");
        if (tag.m_128425_("telroraAllyArmor", 6))
            data.telroraAllyArmor = tag.m_128459_("telroraAllyArmor");
        if (tag.m_128425_("telroraAllyArmorToughness", 6))
            data.telroraAllyArmorToughness = tag.m_128459_("telroraAllyArmorToughness");
        if (tag.m_128425_("telroraAllyMovementSpeed", 6))
            data.telroraAllyMovementSpeed = tag.m_128459_("telroraAllyMovementSpeed");
        if (tag.m_128425_("telroraAllyKnockbackResistance", 6))
            data.telroraAllyKnockbackResistance = tag.m_128459_("telroraAllyKnockbackResistance");

        // The instance is returned without m_77762_ having been called, since every field was
        // assigned directly.
        return data;
    }

    /**
     * Writes all twenty fields into the tag it is given. Each key and value type must match what
     * load checks, or that value will load back as its default.
     */
    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        // Save basic settings
        tag.m_128405_("maxAdaptations", maxAdaptations);
        tag.m_128405_("adaptationTimeTicks", adaptationTimeTicks);
        tag.m_128405_("telroraAdaptationTimeTicks", telroraAdaptationTimeTicks);
        tag.m_128379_("disableAdaptations", disableAdaptations);
        tag.m_128379_("clearAdaptationsOnDeath", clearAdaptationsOnDeath);
        tag.m_128405_("damageReductionLimit", damageReductionLimit);
        tag.m_128379_("enableDestruction", enableDestruction);
        tag.m_128350_("telroraShadowHealPerSecond", telroraShadowHealPerSecond);

        // Save Telrora attributes
        tag.m_128347_("telroraMaxHealth", telroraMaxHealth);
        tag.m_128347_("telroraAttackDamage", telroraAttackDamage);
        tag.m_128347_("telroraArmor", telroraArmor);
        tag.m_128347_("telroraArmorToughness", telroraArmorToughness);
        tag.m_128347_("telroraMovementSpeed", telroraMovementSpeed);
        tag.m_128347_("telroraKnockbackResistance", telroraKnockbackResistance);

        // Save Ally attributes
        tag.m_128347_("telroraAllyMaxHealth", telroraAllyMaxHealth);
        tag.m_128347_("telroraAllyAttackDamage", telroraAllyAttackDamage);
        tag.m_128347_("telroraAllyArmor", telroraAllyArmor);
        tag.m_128347_("telroraAllyArmorToughness", telroraAllyArmorToughness);
        tag.m_128347_("telroraAllyMovementSpeed", telroraAllyMovementSpeed);
        tag.m_128347_("telroraAllyKnockbackResistance", telroraAllyKnockbackResistance);

        // The same tag passed in is returned, now holding all twenty keys.
        return tag;
    }

    // Getters and Setters
    public int getMaxAdaptations() {
        // Getters return values exactly as stored; nothing here clamps or checks them.
        return maxAdaptations;
    }

    /**
     * Each setter stores the value as given, without any range check, so a negative or zero count
     * is kept as is.
     */
    public void setMaxAdaptations(int val) {
        this.maxAdaptations = val;
        // Every setter calls m_77762_ right after its assignment; a new setter should follow the
        // same order so that changes go through that call.
        m_77762_();
    }

    public int getAdaptationTimeTicks() {
        return adaptationTimeTicks;
    }

    public void setAdaptationTimeTicks(int val) {
        this.adaptationTimeTicks = val;
        m_77762_();
    }

    public int getTelroraAdaptationTimeTicks() {
        return telroraAdaptationTimeTicks;
    }

    public void setTelroraAdaptationTimeTicks(int val) {
        this.telroraAdaptationTimeTicks = val;
        m_77762_();
    }

    public boolean isDisableAdaptations() {
        return disableAdaptations;
    }

    public void setDisableAdaptations(boolean val) {
        this.disableAdaptations = val;
        m_77762_();
    }

    public boolean isClearAdaptationsOnDeath() {
        return clearAdaptationsOnDeath;
    }

    public void setClearAdaptationsOnDeath(boolean val) {
        this.clearAdaptationsOnDeath = val;
        m_77762_();
    }

    public int getDamageReductionLimit() {
        return damageReductionLimit;
    }

    public void setDamageReductionLimit(int val) {
        this.damageReductionLimit = val;
        m_77762_();
    }

    public boolean isEnableDestruction() {
        return enableDestruction;
    }

    public void setEnableDestruction(boolean val) {
        this.enableDestruction = val;
        m_77762_();
    }

    /**
     * Unlike the stats, this value is a float, so its setter takes a float and m_7176_ writes it
     * with m_128350_.
     */
    public float getTelroraShadowHealPerSecond() {
        return telroraShadowHealPerSecond;
    }

    public void setTelroraShadowHealPerSecond(float val) {
        this.telroraShadowHealPerSecond = val;
        m_77762_();
    }

    // Telrora Getters and Setters
    public double getTelroraMaxHealth() {
        return telroraMaxHealth;
    }

    /**
     * The Telrora stat setters follow the same assign-then-m_77762_ pattern as the basic settings.
     */
    public void setTelroraMaxHealth(double val) {
        this.telroraMaxHealth = val;
        m_77762_();
    }

    public double getTelroraAttackDamage() {
        return telroraAttackDamage;
    }

    public void setTelroraAttackDamage(double val) {
        this.telroraAttackDamage = val;
        m_77762_();
    }

    public double getTelroraArmor() {
        return telroraArmor;
    }

    public void setTelroraArmor(double val) {
        this.telroraArmor = val;
        m_77762_();
    }

    public double getTelroraArmorToughness() {
        return telroraArmorToughness;
    }

    public void setTelroraArmorToughness(double val) {
        this.telroraArmorToughness = val;
        m_77762_();
    }

    public double getTelroraMovementSpeed() {
        return telroraMovementSpeed;
    }

    public void setTelroraMovementSpeed(double val) {
        this.telroraMovementSpeed = val;
        m_77762_();
    }

    public double getTelroraKnockbackResistance() {
        return telroraKnockbackResistance;
    }

    public void setTelroraKnockbackResistance(double val) {
        this.telroraKnockbackResistance = val;
        m_77762_();
    }

    // Ally Getters and Setters
    public double getTelroraAllyMaxHealth() {
        return telroraAllyMaxHealth;
    }

    /**
     * The ally stat setters mirror the Telrora ones field for field, using separate fields, so
     * changing one group leaves the other as it was.
     */
    public void setTelroraAllyMaxHealth(double val) {
        this.telroraAllyMaxHealth = val;
        m_77762_();
    }

    public double getTelroraAllyAttackDamage() {
        return telroraAllyAttackDamage;
    }

    public void setTelroraAllyAttackDamage(double val) {
        this.telroraAllyAttackDamage = val;
        m_77762_();
    }

    public double getTelroraAllyArmor() {
        return telroraAllyArmor;
    }

    public void setTelroraAllyArmor(double val) {
        this.telroraAllyArmor = val;
        m_77762_();
    }

    public double getTelroraAllyArmorToughness() {
        return telroraAllyArmorToughness;
    }

    public void setTelroraAllyArmorToughness(double val) {
        this.telroraAllyArmorToughness = val;
        m_77762_();
    }

    public double getTelroraAllyMovementSpeed() {
        return telroraAllyMovementSpeed;
    }

    public void setTelroraAllyMovementSpeed(double val) {
        this.telroraAllyMovementSpeed = val;
        m_77762_();
    }

    public double getTelroraAllyKnockbackResistance() {
        return telroraAllyKnockbackResistance;
    }

    public void setTelroraAllyKnockbackResistance(double val) {
        this.telroraAllyKnockbackResistance = val;
        // This is the last of the twenty setters; each field with a setter also has a matching key
        // in load and m_7176_.
        m_77762_();
    }
}

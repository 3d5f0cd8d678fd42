/*
 * Sorts incoming damage into named display categories, each with a chat colour and an RGB colour,
 * and keeps one instance per display name in a static registry. categorize tries its checks in a
 * fixed order and stops at the first hit. The order is: a direct entity from the cursedfate
 * namespace, a technique string read from the attacker's NBT, a cursedfate attacker, a fixed
 * switch over vanilla message ids, and a tag test that returns null. If none of these match, it
 * falls back to a category named after the message id. Every name passes through one ALIASES
 * lookup in getOrCreate, so many ids and names can share one category. Names not seen before get a
 * white category, created on first use.
 */
package com.telrora.wheel.data;

import com.telrora.wheel.TelroraWheelMod;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Represents a damage category displayed in the Telrora wheel.
 */
public class DamageCategory {

    // Registry to ensure unique categories by name.
    private static final Map<String, DamageCategory> REGISTRY = new ConcurrentHashMap<>();

    // Maps entity/projectile IDs or names to their display categories.
    private static final Map<String, String> ALIASES = new ConcurrentHashMap<>();

    // Maps Domain Entity IDs to categories.
    private static final Map<String, String> DOMAIN_ALIASES = new ConcurrentHashMap<>();

    // Entities that should be ignored for damage tracking.
    private static final Map<String, String> BLACKLISTED_ENTITIES = new ConcurrentHashMap<>();

    // Common Vanilla Damage Types
    public static final DamageCategory FALL = new DamageCategory("Fall Damage", ChatFormatting.GRAY, 0xAAAAAA);
    /**
     * Constants register under their display names, so getOrCreate("Melee") and the "mob" and
     * "player" aliases all return this instance rather than a new white one.
     */
    public static final DamageCategory MELEE = new DamageCategory("Melee", ChatFormatting.RED, 0xFF5555);
    public static final DamageCategory PROJECTILE = new DamageCategory("Projectile", ChatFormatting.YELLOW, 0xFFFF55);
    public static final DamageCategory FIRE = new DamageCategory("Fire", ChatFormatting.GOLD, 0xFF8800);
    public static final DamageCategory MAGIC = new DamageCategory("Magic", ChatFormatting.LIGHT_PURPLE, 0xAA00FF);
    public static final DamageCategory EXPLOSION = new DamageCategory("Explosion", ChatFormatting.DARK_RED, 0x880000);
    public static final DamageCategory ENERGY = new DamageCategory("Energy", ChatFormatting.AQUA, 0x00FFFF);

    // Mob Effect Damage Types
    public static final DamageCategory SLOWNESS = new DamageCategory("Slowness", ChatFormatting.GRAY, 0x5A6C81);
    public static final DamageCategory MINING_FATIGUE = new DamageCategory("Mining Fatigue", ChatFormatting.DARK_GRAY,
            0x4A4217);
    public static final DamageCategory NAUSEA = new DamageCategory("Nausea", ChatFormatting.DARK_PURPLE, 0x551D4A);
    public static final DamageCategory BLINDNESS = new DamageCategory("Blindness", ChatFormatting.BLACK, 0x1F1F21);
    public static final DamageCategory HUNGER = new DamageCategory("Hunger", ChatFormatting.DARK_GREEN, 0x587653);
    public static final DamageCategory WEAKNESS = new DamageCategory("Weakness", ChatFormatting.DARK_GRAY, 0x484D48);
    public static final DamageCategory POISON = new DamageCategory("Poison", ChatFormatting.DARK_GREEN, 0x4E9331);
    public static final DamageCategory WITHER = new DamageCategory("Wither", ChatFormatting.BLACK, 0x352A27);
    public static final DamageCategory LEVITATION = new DamageCategory("Levitation", ChatFormatting.WHITE, 0xCEFFFF);
    public static final DamageCategory UNLUCK = new DamageCategory("Unluck", ChatFormatting.DARK_GREEN, 0xC0A44D);
    public static final DamageCategory BAD_OMEN = new DamageCategory("Bad Omen", ChatFormatting.DARK_GREEN, 0x1B5F1B);
    public static final DamageCategory DARKNESS = new DamageCategory("Darkness", ChatFormatting.BLACK, 0x292F1D);

    /**
     * Doubles as the registry key and is the only field that equals and hashCode compare.
     */
    private final String displayName;
    private final ChatFormatting color;
    /**
     * Packed 0xRRGGBB value, separate from the chat colour, which only has a fixed palette.
     */
    private final int rgbColor;

    /**
     * Runs once for each constant during static initialization, so REGISTRY must stay declared
     * above the constants; if it moved below them, it would still be null here.
     */
    private DamageCategory(String displayName, ChatFormatting color, int rgbColor) {
        this.displayName = displayName;
        this.color = color;
        this.rgbColor = rgbColor;
        REGISTRY.put(displayName, this);
    }

    public String getDisplayName() {
        return displayName;
    }

    public ChatFormatting getColor() {
        return color;
    }

    public int getRgbColor() {
        return rgbColor;
    }

    /**
     * Builds a text component of the display name, styled with the chat colour.
     */
    public Component getColoredName() {
        return Component.m_237113_(displayName).m_130940_(color);
    }

    /**
     * Overwrites any earlier alias for the same key and only affects later getOrCreate calls. The
     * target name does not need to exist yet, because it is created lazily.
     */
    public static void registerAlias(String original, String alias) {
        ALIASES.put(original, alias);
    }

    /**
     * Gets or creates a damage category dynamically.
     */
    public static DamageCategory getOrCreate(String name) {
        // Aliases are followed exactly one step, with no chains. For example, "mob" resolves to
        // "Melee" and returns MELEE, while "Fugahit" resolves to "Fuga", which is not registered
        // and so becomes a new white category.
        String resolvedName = ALIASES.getOrDefault(name, name);
        DamageCategory category = REGISTRY.get(resolvedName);
        if (category == null) {
            // The second lookup under the lock stops two threads that both missed the first read
            // from creating separate instances for one name.
            synchronized (REGISTRY) {
                category = REGISTRY.get(resolvedName);
                if (category == null) {
                    category = new DamageCategory(resolvedName, ChatFormatting.WHITE, 0xFFFFFF);
                    REGISTRY.put(resolvedName, category);
                }
            }
        }
        return category;
    }

    static {
        // Player / Gojo / Sukuna
        ALIASES.put("Sukuna", "Shrine");
        // Keys match exactly, including case and any formatting prefix, so "Gojo" and "§bSatoru
        // Gojo" need separate entries.
        ALIASES.put("Gojo", "Limitless");
        ALIASES.put("Satoru Gojo", "Limitless");
        ALIASES.put("§bSatoru Gojo", "Limitless");
        ALIASES.put("mob", "Melee");
        ALIASES.put("player", "Melee");
        // Keys in "entity.<namespace>.<path>" form only match when that exact string is the name
        // handed to getOrCreate, such as a display name that resolved to that text.
        ALIASES.put("entity.cursedfate.reversal_red_projectile_burst_npc", "Reversal Red");
        ALIASES.put("entity.cursedfate.hollow_purple_projectile_npc", "Hollow Purple");

        // Specific Attacks Sub-Categories
        ALIASES.put("Blackflasheffect", "Black Flash");

        // Dismantle/Cleave
        ALIASES.put("entity.cursedfate.dismantle_1_npc", "Dismantle");
        ALIASES.put("entity.cursedfate.dismantle_2_npc", "Dismantle");

        ALIASES.put("entity.cursedfate.saturn_base_projectile", "Saturn");
        ALIASES.put("Jupiterbase", "Jupiter");

        // Supernova
        ALIASES.put("entity.cursedfate.supernova_blood", "Supernova");

        ALIASES.put("entity.cursedfate.pachinko_ball", "Pachinko Ball");
        ALIASES.put("sonic_boom", "Sonic Boom");
        ALIASES.put("entity.cursedfate.pebble", "Pebble");

        // Hollow Technique
        ALIASES.put("Imaginarypurple", "Imaginary Purple");
        ALIASES.put("entity.cursedfate.imaginary_purple_projectile", "Imaginary Purple");

        // Sukuna / Fuga / Shrine
        ALIASES.put("entity.cursedfate.ember_insect_projectile", "Ember Insect");
        ALIASES.put("entity.cursedfate.disaster_flame_pillar_fire_proj", "Fire Pillar");
        ALIASES.put("Fugahit", "Fuga");
        ALIASES.put("Fugaplayer", "Fuga");
        ALIASES.put("Fugastart", "Fuga");
        ALIASES.put("entity.cursedfate.dismantle_1", "Dismantle");
        ALIASES.put("entity.cursedfate.heian_era_dismantle_2", "Heian Era Dismantle");
        ALIASES.put("entity.cursedfate.heian_era_dismantle_1", "Heian Era Dismantle");
        ALIASES.put("entity.cursedfate.furnace_open_projectile", "Heian Era Fuga");
        ALIASES.put("entity.cursedfate.heian_era_world_cutting_slash", "Heian Era World Cutting Slash");
        ALIASES.put("entity.cursedfate.furnace_open_projectile_max", "Heian Era Fuga Max");
        ALIASES.put("entity.cursedfate.heian_era_dismantle_waffle_max", "Heian Era Dismantle Waffle Max");

        // Gojo Abilities
        ALIASES.put("entity.cursedfate.reversal_red_projectile_burst", "Reversal Red");
        ALIASES.put("entity.cursedfate.red_max_projectile", "Max Red");
        ALIASES.put("entity.cursedfate.reversal_red_projectile", "Reversal Red");
        ALIASES.put("Reversalredexplosions", "Reversal Red");
        ALIASES.put("Blueball", "Lapse Blue Simple");
        ALIASES.put("Purpleball", "Hollow Purple");
        ALIASES.put("Reversalredball", "Reversal Red");
        ALIASES.put("Reversalredflow", "Reversal Red");

        // Domains
        DOMAIN_ALIASES.put("cursedfate:authentic_mutual_love", "Authentic Mutual Love");
        // Keyed by full registry id. resolveEntityName checks this map before anything else, and
        // its values still go through ALIASES in getOrCreate.
        DOMAIN_ALIASES.put("cursedfate:domain_jacobs_ladder", "Jacob's Ladder");
        DOMAIN_ALIASES.put("cursedfate:hakaridomainanimmain_entitye", "Idle Death Gamble");
        DOMAIN_ALIASES.put("cursedfate:idle_death_gamble_entity", "Idle Death Gamble");
        DOMAIN_ALIASES.put("cursedfate:incomplete_shrine", "Incomplete Shrine");
        DOMAIN_ALIASES.put("cursedfate:shrine_domain_closed", "Malevolent Shrine");
        DOMAIN_ALIASES.put("cursedfate:shrine_closed", "Malevolent Shrine");
        DOMAIN_ALIASES.put("cursedfate:soul_shrine_domain_mob", "Malevolent Shrine");
        DOMAIN_ALIASES.put("cursedfate:unlimited_void_entity", "Infinite Void");

        // Ignored Entities
        BLACKLISTED_ENTITIES.put("cursedfate:gege", "Ignored");
        // Only the keys are read. They mix full registry ids and resolved names because categorize
        // tests both for each entity.
        BLACKLISTED_ENTITIES.put("cursedfate:player_clone", "Ignored");
        BLACKLISTED_ENTITIES.put("Entity", "Ignored");
        BLACKLISTED_ENTITIES.put("Reversalreddballsmall", "Ignored");
        BLACKLISTED_ENTITIES.put("Blueballsmall", "Ignored");
    }

    /**
     * Categorizes a damage source and victim into a DamageCategory.
     */
    public static DamageCategory categorize(DamageSource source, LivingEntity victim) {
        // Used three times: by the technique check, by the vanilla switch, and as the fallback
        // category name.
        String msgId = source.m_19385_();

        // Priority 1: Direct Entity Damage
        Entity direct = source.m_7640_();
        // Priority 1 only claims cursedfate entities. A blacklisted entity, or one tied to the
        // victim, falls through to the later checks instead of ending with null.
        if (direct != null) {
            // Throws if the entity type has no registry key. The namespace check matches against
            // this full "namespace:path" id; the blacklist holds ids and resolved names.
            String id = Objects.requireNonNull(ForgeRegistries.ENTITY_TYPES.getKey(direct.m_6095_())).toString();
            if (id.startsWith("cursedfate:")) {
                String name = resolveEntityName(direct);
                if (!BLACKLISTED_ENTITIES.containsKey(id) && !BLACKLISTED_ENTITIES.containsKey(name)) {
                    // Keeps a player's own projectile or summon from being credited as the source
                    // when it hits that player.
                    if (!isOwnedBy(direct, victim)) {
                        return getOrCreate(name);
                    }
                }
            }
        }

        // Priority 2: CursedTechnique / Innate NBT
        if (msgId.equals("innate") || msgId.equals("normal_damage")) {
            // Only runs for the "innate" and "normal_damage" message ids. A null or empty
            // technique falls through to priority 3.
            String technique = resolveCursedTechnique(source);
            if (technique != null && !technique.isEmpty())
                return getOrCreate(technique);
        }

        // Priority 3: Entity Resolution (Attacker User)
        Entity attacker = source.m_7639_();
        // Unlike priority 1, this only excludes self-damage by identity and does not check
        // ownership NBT.
        if (attacker != null) {
            String id = Objects.requireNonNull(ForgeRegistries.ENTITY_TYPES.getKey(attacker.m_6095_())).toString();
            if (id.startsWith("cursedfate:")) {
                String name = resolveEntityName(attacker);
                if (!BLACKLISTED_ENTITIES.containsKey(id) && !BLACKLISTED_ENTITIES.containsKey(name) && attacker != victim) {
                    return getOrCreate(name);
                }
            }
        }

        // Explicit mappings for vanilla or common mods
        switch (msgId) {
            // There is no default branch, so unmatched ids continue to the tag test and the
            // fallback.
            case "fall", "fallingBlock" -> {
                return FALL;
            }
            case "inFire", "onFire", "lava", "hotFloor" -> {
                return FIRE;
            }
            case "explosion", "explosion.player" -> {
                return EXPLOSION;
            }
            case "magic", "indirectMagic", "thorns", "wither" -> {
                return MAGIC;
            }
            case "arrow", "trident", "fireball" -> {
                return PROJECTILE;
            }
            case "lightningBolt", "fireworks" -> {
                return ENERGY;
            }
        }

        // Damage types in this tag are not tracked
        if (source.m_269533_(DamageTypeTags.f_268738_)) {
            // A null result means the damage is not tracked, so callers must handle null.
            return null;
        }

        // Falls back to a category named after the message id. For example, "drown" gets its own
        // white "drown" category unless an alias exists.
        return getOrCreate(msgId);
    }

    public static boolean isDomainEntity(Entity entity) {
        // Throws if the entity type has no registry key.
        String id = Objects.requireNonNull(ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_())).toString();
        return DOMAIN_ALIASES.containsKey(id);
    }

    /**
     * Finds a readable name for an entity from the domain aliases, its display name or its registry id.
     */
    public static String resolveEntityName(Entity entity) {
        // A domain alias always wins. Otherwise the display name is used, unless it looks generic
        // or the id path starts with one of the listed prefixes.
        String id = Objects.requireNonNull(ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_())).toString();
        if (DOMAIN_ALIASES.containsKey(id))
            return DOMAIN_ALIASES.get(id);

        String displayName = entity.m_5446_().getString();
        // Each prefix check includes the colon, so it only matches at the start of the path.
        // "cursedfate:ember_insect_projectile" therefore keeps its display name, while
        // "cursedfate:projectile_x" is parsed from the id.
        if (!isGenericOrVfxName(displayName) && !id.contains(":vfx_") && !id.contains(":vf_x")
                && !id.contains(":domain_") && !id.contains(":projectile_")) {
            return displayName;
        }
        return parseIdToName(id);
    }

    /**
     * Compares in lower case. "entity" and "projectile" must match the whole name, while the other
     * two match anywhere in it.
     */
    private static boolean isGenericOrVfxName(String name) {
        String lower = name.toLowerCase();
        return lower.equals("entity") || lower.contains("domain entity") || lower.contains("vfx")
                || lower.equals("projectile");
    }

    private static String parseIdToName(String id) {
        // Takes the segment after the first colon. A registry id has exactly one colon, so this is
        // the path.
        String path = id.split(":")[1];
        // Removes each marker wherever it appears, in this order. For example,
        // "fire_projectile_burst" loses "projectile_" and becomes "fire_burst", and
        // "vfx_red_orb_entity" becomes "red_orb".
        path = path.replace("vfx_", "").replace("vf_x", "").replace("domain_", "")
                .replace("projectile_", "").replace("_entity", "").replace("_mob", "")
                .replace("_projectile", "");
        // Continuing that trace, "red_orb" becomes "red orb" and then "Red Orb".
        String spaced = path.replace("_", " ");
        return capitalizeWords(spaced);
    }

    /**
     * Only upper-cases the first character of each word and leaves the rest unchanged.
     */
    private static String capitalizeWords(String str) {
        String[] words = str.split(" ");
        StringBuilder sb = new StringBuilder();
        for (String word : words) {
            // Empty pieces from repeated spaces are skipped, so "a  b" becomes "A B".
            if (word.length() > 0) {
                sb.append(Character.toUpperCase(word.charAt(0)));
                sb.append(word.substring(1));
                sb.append(" ");
            }
        }
        // Drops the trailing space added after the last word. Empty input gives "".
        return sb.toString().trim();
    }

    /**
     * Returns null unless the attacker is a LivingEntity and one of the keys below is present.
     */
    private static String resolveCursedTechnique(DamageSource source) {
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity livingAttacker) {
            // A fresh tag is filled from the attacker on every call, so the values read reflect
            // its current state.
            CompoundTag tag = new CompoundTag();
            try {
                livingAttacker.m_20240_(tag);
                // Top-level keys are checked in fixed order, and the first key present decides the
                // result.
                if (tag.m_128441_("Technique"))
                    return tag.m_128461_("Technique");
                if (tag.m_128441_("CursedTechnique"))
                    return tag.m_128461_("CursedTechnique");
                if (tag.m_128441_("ActiveTechnique"))
                    return tag.m_128461_("ActiveTechnique");
                if (tag.m_128441_("Ability"))
                    return tag.m_128461_("Ability");

                // Falls back to capability sub-tags whose key contains "cursed" or "fate". The
                // first one holding either key wins, following the key set's iteration order.
                if (tag.m_128441_("ForgeCaps")) {
                    CompoundTag caps = tag.m_128469_("ForgeCaps");
                    for (String key : caps.m_128431_()) {
                        if (key.contains("cursed") || key.contains("fate")) {
                            CompoundTag modCap = caps.m_128469_(key);
                            if (modCap.m_128441_("Technique"))
                                return modCap.m_128461_("Technique");
                            if (modCap.m_128441_("SelectedTechnique"))
                                return modCap.m_128461_("SelectedTechnique");
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure while writing or reading the tag is logged, and the method returns
                // null, so categorize moves on to priority 3.
                TelroraWheelMod.LOGGER.error("Failed to inspect attacker NBT", e);
            }
        }
        return null;
    }

    /**
     * True when the entity is a projectile owned by the victim, or when the victim is a player
     * whose id string matches one of three owner keys in the entity's NBT.
     */
    public static boolean isOwnedBy(Entity entity, LivingEntity victim) {
        if (entity instanceof Projectile projectile) {
            if (Objects.equals(projectile.m_19749_(), victim))
                return true;
        }
        // Non-player victims only get the projectile-owner check.
        if (victim instanceof Player player) {
            CompoundTag tag = new CompoundTag();
            try {
                entity.m_20240_(tag);
                // Values are compared as strings, so the key must hold exactly the player's string
                // form.
                if (tag.m_128441_("PlayerUUID") && tag.m_128461_("PlayerUUID").equals(player.m_20149_()))
                    return true;
                if (tag.m_128441_("OwnerUUID") && tag.m_128461_("OwnerUUID").equals(player.m_20149_()))
                    return true;
                if (tag.m_128441_("Owner") && tag.m_128461_("Owner").equals(player.m_20149_()))
                    return true;
            } catch (Exception ignored) {
            }
        }
        // Exceptions from the NBT read are swallowed, which leaves the result false.
        return false;
    }

    /**
     * Equality ignores both colours, which matches the registry being keyed by display name alone.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        DamageCategory that = (DamageCategory) o;
        return Objects.equals(displayName, that.displayName);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal categories share a hash.
        return Objects.hash(displayName);
    }
}

// Stand-in for Minecraft 1.20.1's DamageSources: the vanilla sources the mod, its tests and the host use, with vanilla message ids.
package net.minecraft.world.damagesource;

import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    /**
     * Only outOfWorld and genericKill carry a tag; vanilla also tags others, such as fire with
     * is_fire and fall with is_fall, which tag checks here miss.
     */
    private static final DamageType MOB = new DamageType("mob"), PLAYER = new DamageType("player"), FALL = new DamageType("fall"),
            IN_FIRE = new DamageType("inFire"), ON_FIRE = new DamageType("onFire"), LAVA = new DamageType("lava"),
            EXPLOSION = new DamageType("explosion"), PLAYER_EXPLOSION = new DamageType("explosion.player"),
            MAGIC = new DamageType("magic"), ARROW = new DamageType("arrow"), GENERIC = new DamageType("generic"),
            OUT_OF_WORLD = new DamageType("outOfWorld", Set.of(DamageTypeTags.f_268738_)),
            GENERIC_KILL = new DamageType("genericKill", Set.of(DamageTypeTags.f_268738_));

    /** mobAttack */
    public DamageSource m_269333_(LivingEntity mob) { return new DamageSource(MOB, mob); }
    public DamageSource playerAttack(Player player) { return new DamageSource(PLAYER, player); }
    public DamageSource fall() { return new DamageSource(FALL); }
    public DamageSource inFire() { return new DamageSource(IN_FIRE); }
    public DamageSource onFire() { return new DamageSource(ON_FIRE); }
    public DamageSource lava() { return new DamageSource(LAVA); }
    public DamageSource explosion(@Nullable Entity direct, @Nullable Entity causing) {
        return new DamageSource(causing != null && direct != null ? PLAYER_EXPLOSION : EXPLOSION, direct, causing);
    }
    public DamageSource magic() { return new DamageSource(MAGIC); }
    public DamageSource arrow(Entity arrow, @Nullable Entity owner) { return new DamageSource(ARROW, arrow, owner); }
    public DamageSource fellOutOfWorld() { return new DamageSource(OUT_OF_WORLD); }
    public DamageSource genericKill() { return new DamageSource(GENERIC_KILL); }
    public DamageSource generic() { return new DamageSource(GENERIC); }
}

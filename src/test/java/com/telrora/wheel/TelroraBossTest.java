/*
 * Fights Telrora bosses in the shared overworld, each test at its own coordinates between 1000 and
 * 6000, and removes every Telrora in a wide box after each test before resetting the settings.
 * spawn sends a boss through the same spawn call the game makes, so the world's stat settings are
 * applied, and playerAt places a joined player. Tests then tick the server and check stats,
 * targeting, damage, the ground smash under the destruction setting, adaptation speed, drops and
 * the kill mark, and the boss bar drawn in a client frame.
 */
package com.telrora.wheel;

import static com.telrora.wheel.TestWorld.*;
import static org.junit.jupiter.api.Assertions.*;

import com.telrora.wheel.data.DamageCategory;
import com.telrora.wheel.entity.TelroraEntity;
import com.telrora.wheel.entity.ai.TelroraAttackGoal;
import com.telrora.wheel.init.ModEntities;
import com.telrora.wheel.init.ModItems;
import java.util.List;
import java.util.Random;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.client.Frame;

/** Job 12: the Telrora boss. Each test fights far from the others, and its Telroras leave afterwards. */
class TelroraBossTest {
    static final ServerLevel LEVEL = HOST.overworld();

    @AfterEach
    void reset() throws ReflectiveOperationException {
        // The box spans ±10000 on x and z and -100 to 400 on y, covering every test's arena; the
        // tick afterwards lets the level drop the removed entities.
        for (TelroraEntity telrora : LEVEL.m_45976_(TelroraEntity.class, new AABB(-1e4, -100, -1e4, 1e4, 400, 1e4))) telrora.m_146870_();
        HOST.tick(1);
        resetSettings();
    }

    /** A boss spawned as the game spawns one, with the world's stats applied. */
    static TelroraEntity spawn(double x, double z) {
        TelroraEntity telrora = ModEntities.TELRORA.get().m_20615_(LEVEL);
        telrora.m_7678_(x, 0, z, 0, 0);
        // Passes the difficulty at the boss's position, spawn type EVENT and no extra data; this
        // call is where the settings become the boss's attributes.
        telrora.m_6518_(LEVEL, LEVEL.m_6436_(telrora.m_20183_()), MobSpawnType.EVENT, null, null);
        LEVEL.m_7967_(telrora);
        return telrora;
    }

    static ServerPlayer playerAt(String name, double x, double z) {
        ServerPlayer player = join(name);
        player.m_7678_(x, 0, z, 0, 0);
        return player;
    }

    @Test
    void spawnedBossHasTheWorldsStats() {
        // Boss and ally settings use different numbers so the ally check can tell which set was
        // applied.
        settings().setTelroraMaxHealth(321);
        settings().setTelroraAttackDamage(7);
        settings().setTelroraArmor(3);
        settings().setTelroraAllyMaxHealth(123);
        TelroraEntity boss = spawn(1000, 1000);
        assertEquals(321f, boss.m_21233_());
        assertEquals(321f, boss.m_21223_());
        assertEquals(7.0, boss.m_21133_(Attributes.f_22281_));
        assertEquals(3.0, boss.m_21133_(Attributes.f_22284_));

        TelroraEntity ally = ModEntities.TELRORA.get().m_20615_(LEVEL);
        // The owner is set before the spawn call, which makes that call use the ally settings.
        ally.setOwner(playerAt("StatsOwner", 1010, 1000));
        ally.m_6518_(LEVEL, LEVEL.m_6436_(ally.m_20183_()), MobSpawnType.EVENT, null, null);
        assertEquals(123f, ally.m_21233_(), "an owned Telrora takes the ally stats");
    }

    @Test
    void bossHurtsAPlayerInReach() {
        settings().setTelroraAttackDamage(2);
        ServerPlayer player = playerAt("Punched", 2003, 2000);
        TelroraEntity boss = spawn(2000, 2000);
        // Waits up to 200 ticks for the player, who starts at 20 health, to take any damage.
        for (int i = 0; i < 200 && player.m_21223_() == 20f; i++) HOST.tick(1);
        assertSame(player, boss.m_5448_());
        assertTrue(player.m_21223_() < 20f);
    }

    @Test
    void bossHurtByAnotherMobTargetsThatMob() {
        TelroraEntity boss = spawn(2500, 2500), attacker = spawn(2504, 2500);
        attacker.m_21557_(true);
        HOST.tick(1);
        // A hit credited to the second boss; one tick later that boss is the target.
        hurt(boss, LEVEL.m_269111_().m_269333_(attacker), 1f);
        HOST.tick(1);
        assertSame(attacker, boss.m_5448_());
    }

    /** Makes the attack goal always choose the ground smash when it is off cooldown. */
    static void alwaysSmash(TelroraEntity telrora) throws ReflectiveOperationException {
        var goals = GoalSelector.class.getDeclaredField("goals");
        goals.setAccessible(true);
        // Walks the goal selector's wrapped goals by reflection to reach the goal inside each
        // wrapper.
        for (Object wrapped : (List<?>) goals.get(telrora.f_21345_)) {
            var goal = wrapped.getClass().getDeclaredField("goal");
            goal.setAccessible(true);
            if (goal.get(wrapped) instanceof TelroraAttackGoal attack) {
                var random = TelroraAttackGoal.class.getDeclaredField("random");
                random.setAccessible(true);
                // A random whose nextFloat always returns 0.95, which makes the attack goal pick
                // the smash whenever it is off cooldown.
                random.set(attack, new Random() { @Override public float nextFloat() { return 0.95f; } });
            }
        }
    }

    /**
     * Counts the positions in the 7 by 7 square at y -1 around center whose block state passes the
     * check, that is the broken ones, so the result runs from 0 to 49.
     */
    static int brokenBlocksAround(BlockPos center) {
        int broken = 0;
        for (int x = -3; x <= 3; x++) for (int z = -3; z <= 3; z++)
            if (LEVEL.m_8055_(new BlockPos(center.m_123341_() + x, -1, center.m_123343_() + z)).m_60795_()) broken++;
        return broken;
    }

    @Test
    void groundSmashBreaksSoftBlocksOnlyWhileDestructionIsOn() throws ReflectiveOperationException {
        // Damage of 0.1 keeps the player alive through repeated smashes.
        settings().setTelroraAttackDamage(0.1);
        settings().setEnableDestruction(false);
        ServerPlayer player = playerAt("Smashed", 3002, 3000);
        TelroraEntity boss = spawn(3000, 3000);
        alwaysSmash(boss);
        boss.m_6710_(player); // targeting waits a random number of ticks; it is tested above
        BlockPos start = boss.m_20183_();
        // The sound count before ticking; a rise means a smash landed.
        int explosions = LEVEL.hostSounds.size();
        HOST.tick(60);
        assertTrue(LEVEL.hostSounds.size() > explosions, "the smash landed");
        // With destruction off, nothing in the square under the boss's starting position is
        // broken.
        assertEquals(0, brokenBlocksAround(start));

        settings().setEnableDestruction(true);
        player.m_21153_(20f);
        HOST.tick(120);
        // The boss may have moved, so the square is measured around its current position.
        assertTrue(brokenBlocksAround(boss.m_20183_()) > 0);
        assertTrue(player.m_6084_());
    }

    @Test
    void bossAdaptsFasterThanAPlayer() {
        // Player adaptation takes 800 ticks and the boss's takes 80, a tenfold gap.
        settings().setAdaptationTimeTicks(800);
        settings().setTelroraAdaptationTimeTicks(80);
        TelroraEntity boss = spawn(4000, 4000);
        boss.m_21557_(true);
        ServerPlayer player = wearer("SlowerThanTelrora");
        // Four fire hits on each, 10 ticks apart, then 100 more ticks make 140 in all: well past
        // the boss's 80, but a small part of the player's 800.
        for (int i = 0; i < 4; i++) {
            hurt(boss, boss.m_269291_().onFire(), 1f);
            hurt(player, player.m_269291_().onFire(), 1f);
            HOST.tick(10);
        }
        HOST.tick(100);
        assertTrue(cap(boss).getAdaptationData(DamageCategory.FIRE).getAdaptationPercent() >= 50f);
        assertTrue(cap(player).getAdaptationData(DamageCategory.FIRE).getAdaptationPercent() <= 25f);
    }

    @Test
    void killedByAPlayerItDropsOnlyTheWheelAndMarksThatPlayer() {
        ServerPlayer killer = playerAt("Slayer", 5000, 5003);
        TelroraEntity boss = spawn(5000, 5000);
        boss.m_21557_(true);
        // 10000 damage kills the boss in one hit whatever its health setting is.
        hurt(boss, killer.m_269291_().playerAttack(killer), 10000f);
        assertFalse(boss.m_6084_());
        List<ItemEntity> drops = LEVEL.m_45976_(ItemEntity.class, boss.m_20191_().m_82400_(3));
        assertEquals(1, drops.size());
        assertSame(ModItems.TELRORA_WHEEL.get(), drops.get(0).m_32055_().m_41720_());
        // The kill mark is stored in the PlayerPersisted compound of the killer's persistent data.
        var persisted = killer.getPersistentData().m_128469_("PlayerPersisted");
        assertTrue(persisted.m_128471_("telrora_defeated"));
        assertFalse(persisted.m_128471_("telrora_ally_dead"));

        TelroraEntity failed = spawn(5100, 5100);
        failed.m_21557_(true);
        // A boss tagged failed_ritual dies the same way but leaves no drop.
        failed.getPersistentData().m_128379_("failed_ritual", true);
        hurt(failed, killer.m_269291_().playerAttack(killer), 10000f);
        assertTrue(LEVEL.m_45976_(ItemEntity.class, failed.m_20191_().m_82400_(3)).isEmpty(), "a failed ritual drops nothing");
    }

    @Test
    void nearestBossShowsItsBarFilledToItsHealth() {
        ServerPlayer player = playerAt("BarWatcher", 6000, 6000);
        TelroraEntity boss = spawn(6010, 6000);
        boss.m_21557_(true);
        // At half health the full bar is 225 / 2 = 112.5 wide, which the assertion below expects
        // as 112.
        boss.m_21153_(boss.m_21233_() / 2);
        HOST.tick(1);
        HOST.frame(0f);
        var blits = Frame.lastGui().hostCalls("blit");
        // Exactly two blits: the empty bar at full width, then the full bar cut to the health
        // fraction.
        assertEquals(2, blits.size());
        assertTrue(blits.get(0).what().contains("telrora_boss_bar_empty") && blits.get(0).w() == 225);
        assertTrue(blits.get(1).what().contains("telrora_boss_bar_full") && blits.get(1).w() == 112);
        assertEquals(1, Frame.lastGui().hostCalls("text").size(), "the name above the bar");
    }
}

/*
 * Drives DamageHandler through the test host. Each test sets world settings, hurts a player with a
 * damage source and advances ticks. It then checks the capability, the wheel's NBT, the client
 * copy, chat messages or health. Settings are reset after every test, so changed intervals and
 * limits do not carry over.
 */
package com.telrora.wheel;

import static com.telrora.wheel.TestWorld.*;
import static org.junit.jupiter.api.Assertions.*;

import com.telrora.wheel.command.EnableAdaptationsCommand;
import com.telrora.wheel.data.DamageCategory;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 2: the adaptation mechanic, run by DamageHandler through the host's damage and ticks. */
class AdaptationTest {
    @AfterEach
    void reset() throws ReflectiveOperationException { resetSettings(); }

    /** Hurts the player once per spin interval, at most 12 times, until the category is adapted. */
    static void adapt(ServerPlayer player, DamageSource source) {
        DamageCategory category = DamageCategory.categorize(source, player);
        // Each round heals to 20, deals 1 damage to queue a spin and ticks 10, enough for one spin
        // at a 10-tick interval; eight rounds reach 100%, so 12 leaves room.
        for (int i = 0; i < 12 && !cap(player).getAdaptationData(category).isFullyAdapted(); i++) {
            player.m_21153_(20f);
            hurt(player, source, 1f);
            HOST.tick(10);
        }
    }

    @Test
    void wearerAdaptsToFireAndTakesNoMoreFireDamage() {
        settings().setAdaptationTimeTicks(80); // a spin at most every 10 ticks
        ServerPlayer player = wearer("FireAdapter");
        DamageSource fire = player.m_269291_().inFire();
        adapt(player, fire);

        assertTrue(cap(player).getAdaptationData(DamageCategory.FIRE).isFullyAdapted());
        // The wheel's NBT holds the progress and the full 8 × 45 turn written back by the tick
        // handler.
        assertEquals(100f, wheelTag(player).m_128469_("Fire").m_128457_("Percent"));
        assertEquals(360f, wheelTag(player).m_128457_("TotalRotation"));
        assertTrue(cap(onClient(player)).getAdaptationData(DamageCategory.FIRE).isFullyAdapted(), "synced to the client");
        assertTrue(HOST.messages(player).stream().anyMatch(m -> m.contains("adapted") && m.contains("Fire")));

        player.m_21153_(20f);
        hurt(player, fire, 4f);
        assertEquals(20f, player.m_21223_(), "fully adapted fire damage is cut to nothing");
    }

    @Test
    void spinsWaitForTheAdaptationInterval() {
        settings().setAdaptationTimeTicks(800); // a spin at most every 100 ticks
        ServerPlayer player = wearer("SlowAdapter");
        DamageSource magic = player.m_269291_().magic();
        // Two hits queue two spins before any tick runs.
        hurt(player, magic, 1f);
        hurt(player, magic, 1f);
        var data = cap(player).getAdaptationData(DamageCategory.MAGIC);
        // Ticks one at a time until the first spin lands, however long that first wait is.
        for (int i = 0; i < 200 && data.getAdaptationPercent() == 0f; i++) HOST.tick(1);
        assertEquals(12.5f, data.getAdaptationPercent());
        assertEquals(45f, cap(player).getTotalRotation());
        assertEquals(1, data.getQueuedSpins());
        // The first spin set the last adapt tick, so 90 ticks stay under the 100-tick interval and
        // the next 10 reach it.
        HOST.tick(90);
        assertEquals(12.5f, data.getAdaptationPercent(), "the next spin waits 100 ticks");
        HOST.tick(10);
        assertEquals(25f, data.getAdaptationPercent());
    }

    @Test
    void disabledAdaptationsStopEveryoneButABypassingPlayer() {
        // An interval of 8 / 8 = 1 tick lets a spin land within the two ticks below.
        settings().setAdaptationTimeTicks(8);
        settings().setDisableAdaptations(true);
        ServerPlayer plain = wearer("Disabled");
        ServerPlayer bypass = wearer("Bypassing");
        bypass.getPersistentData().m_128379_(EnableAdaptationsCommand.BYPASS_TAG, true);
        hurt(plain, plain.m_269291_().fall(), 1f);
        hurt(bypass, bypass.m_269291_().fall(), 1f);
        HOST.tick(2);
        // The refused player's hit left no entry at all, not even a 0% one.
        assertFalse(cap(plain).getAllAdaptations().containsKey(DamageCategory.FALL));
        assertEquals(12.5f, cap(bypass).getAdaptationData(DamageCategory.FALL).getAdaptationPercent());
    }

    @Test
    void maxAdaptationsStopsANewCategory() {
        settings().setMaxAdaptations(1);
        ServerPlayer player = wearer("Capped");
        // Lava counts under the fire category, which takes the only slot.
        hurt(player, player.m_269291_().lava(), 1f);
        hurt(player, player.m_269291_().fall(), 1f);
        hurt(player, player.m_269291_().lava(), 1f);
        assertEquals(2, cap(player).getAdaptationData(DamageCategory.FIRE).getQueuedSpins(), "a started category goes on");
        assertEquals(0, cap(player).getAdaptationData(DamageCategory.FALL).getQueuedSpins());
    }

    @Test
    void reductionLimitCapsTheCut() {
        settings().setAdaptationTimeTicks(80);
        // With the cut limited to 50%, a fully adapted explosion still deals 4 × 0.5 = 2, leaving
        // 18.
        settings().setDamageReductionLimit(50);
        ServerPlayer player = wearer("Limited");
        DamageSource explosion = player.m_269291_().explosion(null, null);
        adapt(player, explosion);
        assertTrue(cap(player).getAdaptationData(DamageCategory.EXPLOSION).isFullyAdapted());
        player.m_21153_(20f);
        hurt(player, explosion, 4f);
        assertEquals(18f, player.m_21223_(), 1e-4);
    }

    @Test
    void playerWithoutTheWheelDoesNotAdapt() {
        // Unlike wearer, join gives a player without the wheel, so the 2 fire damage is neither
        // cut nor recorded and leaves 18.
        ServerPlayer player = join("Bareheaded");
        hurt(player, player.m_269291_().inFire(), 2f);
        HOST.tick(20);
        assertTrue(cap(player).getAllAdaptations().isEmpty());
        assertEquals(18f, player.m_21223_(), 1e-4);
    }
}

/*
 * Plays through the ally Telrora's life cycle with simulated presses of the summon key by a player
 * who has beaten it. It covers summoning with its cutscene, energy cost and cooldown, then
 * dismissal, recall with healing, and loss on death. A second test checks that an ally removed by
 * a chunk unload is not recorded as dead. Each player stands at its own far-off spot, so the
 * 20-block search finds only its own Telrora.
 */
package com.telrora.wheel;

import static com.telrora.wheel.TestWorld.*;
import static org.junit.jupiter.api.Assertions.*;

import com.telrora.wheel.client.ClientCutsceneManager;
import com.telrora.wheel.entity.TelroraEntity;
import com.telrora.wheel.init.KeyInit;
import com.telrora.wheel.init.ModEntities;
import cursedfate.network.CursedfateModVariables;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;
import standin.client.Input;

/** Job 13: the ally Telrora, called with the summon key by a player who defeated it. */
class AllyTest {
    /**
     * Searches the overworld within 20 blocks of the player's bounding box.
     */
    static List<TelroraEntity> telrorasNear(ServerPlayer player) {
        return HOST.overworld().m_45976_(TelroraEntity.class, player.m_20191_().m_82400_(20));
    }

    static String lastMessage(ServerPlayer player) {
        List<String> messages = HOST.messages(player);
        return messages.get(messages.size() - 1);
    }

    /** A player wearing the wheel at (at, 0, at) who has defeated the Telrora. */
    static ServerPlayer defeater(String name, double at) {
        ServerPlayer player = wearer(name);
        player.m_7678_(at, 0, at, 0, 0);
        // The defeat flag sits in a PlayerPersisted compound of the persistent data, the same
        // compound where the second test reads the ally-dead flag.
        CompoundTag persisted = new CompoundTag();
        persisted.m_128379_("telrora_defeated", true);
        player.getPersistentData().m_128365_("PlayerPersisted", persisted);
        return player;
    }

    @Test
    void allyIsSummonedDismissedRecalledHealedAndLostWhenItDies() {
        ServerPlayer player = defeater("AllyOwner", 7000.5);
        var energy = player.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY).resolve().orElseThrow();
        // 10000 energy covers one summon; the drop to 4000 shows a cost of 6000.
        energy.CursedEnegry = 10000;
        HOST.tick(1);

        Input.press(KeyInit.SUMMON_TELRORA);
        assertTrue(ClientCutsceneManager.isActive(), "the ally cutscene plays");
        assertEquals(4000, energy.CursedEnegry, 1e-6);
        // A second press right away hits the cooldown.
        Input.press(KeyInit.SUMMON_TELRORA);
        assertEquals("Summon cooldown: 5s", lastMessage(player));
        // After 100 ticks, 5 s at 20 ticks a second, the cutscene is still running, so the press
        // is ignored.
        HOST.tick(100);
        Input.press(KeyInit.SUMMON_TELRORA);
        assertEquals(4000, energy.CursedEnegry, 1e-6, "a press while the cutscene runs costs nothing");

        // Runs in real time until the cutscene ends and the ally has spawned near its owner.
        HOST.runRealTime(26_000);
        assertFalse(ClientCutsceneManager.isActive());
        TelroraEntity ally = telrorasNear(player).get(0);
        assertTrue(ally.isOwner(player));
        assertEquals(2, ally.getSummonState());
        HOST.tick(60);
        assertEquals(20f, player.m_21223_(), "it does not attack its owner");
        assertNotSame(player, ally.m_5448_());

        // Set to 100 health before dismissal so the healing on recall can be measured.
        ally.m_21153_(100f);
        Input.press(KeyInit.SUMMON_TELRORA);
        assertEquals(3, ally.getSummonState(), "dismissed: it sinks");
        // 101 ticks let the sinking finish, after which the entity is no longer alive.
        HOST.tick(101);
        assertFalse(ally.m_6084_());
        assertTrue(telrorasNear(player).isEmpty(), "stored away");
        // With the 101 ticks above, this makes 160 ticks away before the recall, which is 8
        // seconds at 20 ticks each.
        HOST.tick(59);
        assertTrue(HOST.messages(player).stream().anyMatch(m -> m.contains("Telrora healing in shadows")));

        Input.press(KeyInit.SUMMON_TELRORA);
        TelroraEntity back = telrorasNear(player).get(0);
        // A recall spawns a new entity rather than bringing back the old one.
        assertNotSame(ally, back);
        assertEquals(4, back.getSummonState(), "it rises");
        // 100 + 8 × 2 = 116, with 2.5 of slack for tick timing.
        assertEquals(116f, back.m_21223_(), 2.5f, "healed 2 HP for each of the 8 seconds away");
        assertEquals(4000, energy.CursedEnegry, 1e-6, "a recall costs no energy");
        HOST.tick(101);
        assertEquals(2, back.getSummonState());

        // A huge generic kill ensures the ally dies; after that a press reports the loss instead
        // of summoning.
        hurt(back, back.m_269291_().genericKill(), 1e6f);
        HOST.tick(101);
        Input.press(KeyInit.SUMMON_TELRORA);
        assertTrue(lastMessage(player).startsWith("Your Telrora has perished."));
        assertTrue(telrorasNear(player).isEmpty());
    }

    @Test
    void anAllyUnloadedWithItsChunkIsNotMarkedDead() {
        ServerPlayer player = defeater("AllyAway", 7100.5);
        // Spawned directly with an owner instead of through the summon key.
        TelroraEntity ally = ModEntities.TELRORA.get().m_20615_(HOST.overworld());
        ally.m_6034_(7102.5, 0, 7100.5);
        ally.setOwner(player);
        HOST.overworld().m_7967_(ally);
        HOST.tick(1);
        Input.press(KeyInit.SUMMON_TELRORA); // adopted and dismissed
        HOST.tick(101);
        Input.press(KeyInit.SUMMON_TELRORA); // recalled
        telrorasNear(player).get(0).m_146870_(); // its chunk unloads: removed, not killed
        HOST.tick(1);
        assertFalse(player.getPersistentData().m_128469_("PlayerPersisted").m_128471_("telrora_ally_dead"));
    }
}

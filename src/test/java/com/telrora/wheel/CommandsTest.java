/*
 * Drives each mod command as a player would, through HOST.command, and checks its effects on the
 * capability, on the wheel item's tag, on the saved world settings and on the client's copy. The
 * assertions read the value HOST.command returns as 1 for an accepted command and 0 for a refused
 * or failed one. The helper adaptations seeds one category at 100 percent and one at 50, so the
 * tests can tell full adaptation from partial adaptation. Settings changed here live in shared
 * world data, and the AfterEach reset puts them back before the next test.
 */
package com.telrora.wheel;

import static com.telrora.wheel.TestWorld.*;
import static org.junit.jupiter.api.Assertions.*;

import com.telrora.wheel.command.EnableAdaptationsCommand;
import com.telrora.wheel.data.DamageCategory;
import com.telrora.wheel.data.TelroraWorldData;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Jobs 4 to 8: the five commands, typed by a player through the server's dispatcher. */
class CommandsTest {
    /**
     * Runs after every test so a setting changed by a command does not leak into later tests.
     */
    @AfterEach
    void reset() throws ReflectiveOperationException { resetSettings(); }

    /**
     * Returns the newest chat line the player received; it throws if the player has no messages at
     * all.
     */
    static String last(ServerPlayer player) {
        List<String> messages = HOST.messages(player);
        return messages.get(messages.size() - 1);
    }

    /** Gives the player a fully adapted and a half adapted category, on the capability and the wheel. */
    static void adaptations(ServerPlayer player) {
        // FIRE at 100 percent counts as fully adapted, while FALL at 50 does not, so the listing
        // and removal tests can tell the two apart.
        cap(player).getAdaptationData(DamageCategory.FIRE).setAdaptationPercent(100f);
        cap(player).getAdaptationData(DamageCategory.FALL).setAdaptationPercent(50f);
        // A total rotation of 540 degrees gives clearAdaptations a nonzero value to bring back to
        // 0.
        cap(player).setTotalRotation(540f);
        // Copies the capability onto the stack taken from the HEAD slot, so the wheel's own tag
        // holds the same categories that wheelTag later reads.
        com.telrora.wheel.capability.AdaptationCapability.writeToStack(player.m_6844_(net.minecraft.world.entity.EquipmentSlot.HEAD), cap(player));
        HOST.command(player, "clearAdaptations NoSuchPlayer"); // a failing command changes nothing
    }

    @Test
    void telroraWheelModShowsAndSetsASettingThatIsSavedAndSentToClients() {
        ServerPlayer op = join("SettingsOp");
        // A setting named without a value is printed rather than changed; 13.5 is the value it
        // holds after a reset.
        assertEquals(1, HOST.command(op, "telroraWheelMod telroraAllyArmorToughness"));
        assertEquals("telroraAllyArmorToughness = 13.5", last(op));
        assertEquals(1, HOST.command(op, "telroraWheelMod telroraAllyArmorToughness 20.25"));
        assertEquals(1, HOST.command(op, "telroraWheelMod enableDestruction false"));
        assertEquals(0, HOST.command(op, "telroraWheelMod maxAdaptations many"), "an int setting refuses a word");
        // Saving and reloading the world shows that both changes were written out, not just held
        // in memory.
        HOST.saveAndReloadWorld();
        assertEquals(20.25, settings().getTelroraAllyArmorToughness());
        assertFalse(settings().isEnableDestruction());
        // The client world's settings must match the server's, which shows the changes were sent
        // to the connected client.
        TelroraWorldData client = TelroraWorldData.get(HOST.client().f_91073_);
        assertEquals(20.25, client.getTelroraAllyArmorToughness());
        assertFalse(client.isEnableDestruction());
    }

    @Test
    void showAdaptationsListsOnlyFullyAdaptedCategories() {
        ServerPlayer player = wearer("Shower");
        adaptations(player);
        // Only messages after this index come from the command, because the player may already
        // have chat from joining.
        int before = HOST.messages(player).size();
        assertEquals(1, HOST.command(player, "showadaptations"));
        List<String> shown = HOST.messages(player).subList(before, HOST.messages(player).size());
        assertEquals("=== Telrora Wheel Adaptations ===", shown.get(0));
        assertTrue(shown.contains("- Fire"));
        // FALL is only at 50 percent, so it must not appear in the list.
        assertFalse(shown.contains("- Fall Damage"));
        assertTrue(shown.get(shown.size() - 1).startsWith("====="));
    }

    @Test
    void enableAdaptationsSetsTheBypassFlagForOperatorsOnly() {
        ServerPlayer op = join("BypassOp");
        // The false argument joins this player without operator rights, so the command can be
        // shown refusing them.
        ServerPlayer other = HOST.join("BypassPlain", false);
        assertEquals(1, HOST.command(op, "enableAdaptations BypassPlain true"));
        assertTrue(other.getPersistentData().m_128471_(EnableAdaptationsCommand.BYPASS_TAG));
        // The non-operator gets 0, and the flag is still true afterwards, so the refused command
        // changed nothing.
        assertEquals(0, HOST.command(other, "enableAdaptations BypassPlain false"));
        assertTrue(other.getPersistentData().m_128471_(EnableAdaptationsCommand.BYPASS_TAG));
        // A value that is neither true nor false fails to parse and returns 0.
        assertEquals(0, HOST.command(op, "enableAdaptations BypassPlain maybe"));
    }

    @Test
    void clearAdaptationsEmptiesCapabilityWheelAndClient() {
        ServerPlayer player = wearer("Clearer");
        adaptations(player);
        // One tick lets the adaptations reach the client first, so the client check below tests
        // that they were removed, not that they never arrived.
        HOST.tick(1);
        assertEquals(1, HOST.command(player, "clearAdaptations Clearer"));
        // The message counts the players the selector matched, which here is only Clearer.
        assertEquals("Cleared adaptations for 1 players", last(player));
        assertTrue(cap(player).getAllAdaptations().isEmpty());
        assertEquals(0f, cap(player).getTotalRotation());
        // The wheel tag loses its Fire key and reads back a TotalRotation of 0.
        assertFalse(wheelTag(player).m_128441_("Fire"));
        assertEquals(0f, wheelTag(player).m_128457_("TotalRotation"));
        assertTrue(cap(onClient(player)).getAllAdaptations().isEmpty());
    }

    @Test
    void removeAdaptationRemovesOneCategoryAndKeepsTheOthers() {
        ServerPlayer player = wearer("Remover");
        adaptations(player);
        // The category is named by its display name, which includes a space, and the command still
        // accepts the whole name.
        assertEquals(1, HOST.command(player, "removeAdaptation Remover Fall Damage"));
        assertFalse(cap(player).getAllAdaptations().containsKey(DamageCategory.FALL));
        assertTrue(cap(player).getAdaptationData(DamageCategory.FIRE).isFullyAdapted());
        assertFalse(wheelTag(player).m_128441_("Fall Damage"));
        assertTrue(wheelTag(player).m_128441_("Fire"));
        assertFalse(cap(onClient(player)).getAllAdaptations().containsKey(DamageCategory.FALL));
        assertEquals(0, HOST.command(player, "removeAdaptation Remover Fall Damage"), "nobody changed");
    }
}

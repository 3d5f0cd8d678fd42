/*
 * Checks the compatibility layer against the Cursed Fate player variables: subtracting energy, the
 * infinity flags and the technique check. The test writes fields directly on the variables object
 * and reads the results back through CursedFateCompat. It uses hostSyncCount to tell whether a
 * change was synced.
 */
package com.telrora.wheel;

import static com.telrora.wheel.TestWorld.*;
import static org.junit.jupiter.api.Assertions.*;

import com.telrora.wheel.compat.CursedFateCompat;
import cursedfate.network.CursedfateModVariables;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

/** Job 20: the Cursed Fate player variables, read and written by reflection. */
class CursedFateCompatTest {
    @Test
    void energyAndInfinityAreReadAndWrittenThroughCursedFatesVariables() {
        ServerPlayer player = join("Sorcerer");
        var vars = player.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY).resolve().orElseThrow();
        vars.CursedEnegry = 500;
        int syncs = vars.hostSyncCount;
        // Taking 600 from 500 returns and stores -100, so the result is not held at zero.
        assertEquals(-100f, CursedFateCompat.subtractCursedEnergy(player, 600f));
        assertEquals(-100, vars.CursedEnegry, 1e-6);
        assertEquals(syncs + 1, vars.hostSyncCount, "synced to the client");

        assertFalse(CursedFateCompat.isInfinityActive(player));
        vars.AbilityToCast = 2.0;
        assertTrue(CursedFateCompat.checkAndDisableInfinity(player));
        vars.InfinityToggled = true;
        // Both the Cursed Fate toggle and the persistent InfinityToggledCC tag are set before
        // infinity reads as active.
        player.getPersistentData().m_128379_("InfinityToggledCC", true);
        assertTrue(CursedFateCompat.isInfinityActive(player));
        // disableInfinity also clears the persistent tag, and afterwards checkAndDisableInfinity
        // returns false.
        CursedFateCompat.disableInfinity(player);
        assertFalse(CursedFateCompat.isInfinityActive(player));
        assertFalse(CursedFateCompat.checkAndDisableInfinity(player));
        assertFalse(player.getPersistentData().m_128471_("InfinityToggledCC"));

        vars.Technique = "Heavenly Restriction";
        assertTrue(CursedFateCompat.hasHeavenlyRestriction(player));
    }
}

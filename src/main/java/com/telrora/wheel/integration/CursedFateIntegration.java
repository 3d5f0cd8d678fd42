/*
 * Static hooks for infinity state on players; every check returns false whatever the argument.
 */
package com.telrora.wheel.integration;

import net.minecraft.world.entity.player.Player;

public class CursedFateIntegration {

    public static boolean isInfinityActive(Player entity) {
        return false;
    }

    public static boolean shouldAdaptToInfinity(Player player) {
        return false;
    }

    public static boolean checkAndDisableInfinity(Player victim) {
        return false;
    }

    /**
     * Empty body, so the victim is left unchanged.
     */
    public static void disableInfinity(Player victim) {}
}

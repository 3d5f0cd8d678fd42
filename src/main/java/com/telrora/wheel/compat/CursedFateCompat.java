/*
 * Reads and writes another mod's per-player variables through reflection, looking classes and
 * members up by name at runtime. initReflection resolves the capability, fields and sync method
 * once into static caches. Each public method then gets the player's variables object through that
 * capability and reads or writes the cached fields. Writes are followed by a call to the sync
 * method. Every reflection error is printed and caught, and the call falls back to 0, false or
 * doing nothing.
 */
package com.telrora.wheel.compat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public class CursedFateCompat {

    // Cached reflection objects
    private static Capability<?> PLAYER_VARIABLES_CAPABILITY;
    /**
     * Lookups run in order, so if one throws, that field and every later one stay null. Technique
     * is the exception, since its absence is caught separately. A null field makes later reads
     * throw inside their try blocks, and those calls then return their defaults.
     */
    private static Field INFINITY_TOGGLED_FIELD;
    private static Field ABILITY_TO_CAST_FIELD;
    private static Field CURSED_ENERGY_FIELD;
    private static Field TECHNIQUE_FIELD;
    private static Method SYNC_PLAYER_VARIABLES_METHOD;
    
    private static boolean initialized = false;

    public static void initReflection() {
        // initialized is set even when lookup fails, so a failed lookup is not retried for the
        // rest of the session.
        if (initialized) return;
        
        try {
            // Get Capability
            Class<?> modVarsClass = Class.forName("cursedfate.network.CursedfateModVariables");
            Field capField = modVarsClass.getField("PLAYER_VARIABLES_CAPABILITY");
            PLAYER_VARIABLES_CAPABILITY = (Capability<?>) capField.get(null);

            // Get PlayerVariables fields
            Class<?> playerVarsClass = Class.forName("cursedfate.network.CursedfateModVariables$PlayerVariables");
            
            INFINITY_TOGGLED_FIELD = playerVarsClass.getField("InfinityToggled");
            ABILITY_TO_CAST_FIELD = playerVarsClass.getField("AbilityToCast");
            CURSED_ENERGY_FIELD = playerVarsClass.getField("CursedEnegry"); 
            
            // Technique field is optional
            try {
                // Looked up in its own try so that a missing Technique field does not abort the
                // sync-method lookup. In that case TECHNIQUE_FIELD stays null.
                TECHNIQUE_FIELD = playerVarsClass.getField("Technique"); 
            } catch (NoSuchFieldException e) {
                 // Ignore
            }
            
            // Get sync method
            SYNC_PLAYER_VARIABLES_METHOD = playerVarsClass.getMethod("syncPlayerVariables", Entity.class);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        initialized = true;
    }

    private static Object getPlayerVariablesInstance(Player player) {
        if (!initialized) {
            initReflection();
            if (!initialized) return null;
        }
        if (PLAYER_VARIABLES_CAPABILITY == null) return null;
        
        // orElse(null) yields null when the player does not carry this capability, and every
        // caller treats that as "do nothing".
        LazyOptional<?> lazy = player.getCapability(PLAYER_VARIABLES_CAPABILITY, null);
        return lazy.orElse(null);
    }

    public static float subtractCursedEnergy(Player player, float amount) {
        Object vars = getPlayerVariablesInstance(player);
        // A return of 0 is also what callers get when the variables object is missing or the write
        // fails.
        float finalResult = 0;
        if (vars != null) {
            try {
                double currentCE = CURSED_ENERGY_FIELD.getDouble(vars);
                // Example: 50.0 stored minus 12.5 gives 37.5. Nothing stops the result from going
                // below zero, and it is narrowed to float before being stored back as a double.
                finalResult = (float) (currentCE - amount);
                CURSED_ENERGY_FIELD.setDouble(vars, finalResult);
                // The sync call pushes the changed value out. Without it, other copies of these
                // variables would keep the old energy.
                SYNC_PLAYER_VARIABLES_METHOD.invoke(vars, player);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return finalResult;
    }

    /**
     * Checks if the player has Cursed Fate's Infinity active.
     */
    public static boolean isInfinityActive(Player player) {
        Object vars = getPlayerVariablesInstance(player);
        if (vars != null) {
            try {
                // Infinity counts as active if either the reflected toggle or the player's
                // persistent "InfinityToggledCC" tag is true.
                boolean toggled = INFINITY_TOGGLED_FIELD.getBoolean(vars);
                // Also check the persistent flag
                return toggled || player.getPersistentData().m_128471_("InfinityToggledCC");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Checks if the victim is blocking the attack via Cursed Fate's Infinity.
     */
    public static boolean checkAndDisableInfinity(Player victim) {
        Object vars = getPlayerVariablesInstance(victim);
        if (vars != null) {
            try {
                boolean toggled = INFINITY_TOGGLED_FIELD.getBoolean(vars);
                double ability = ABILITY_TO_CAST_FIELD.getDouble(vars);
                
                // An AbilityToCast of exactly 2.0 counts as blocking even when the toggle is off.
                // This method only reads state and changes nothing.
                if (toggled || ability == 2.0) {
                    // Return true to signify we BLOCKED it. 
                    return true; 
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Disables Infinity for the victim.
     */
    public static void disableInfinity(Player victim) {
        Object vars = getPlayerVariablesInstance(victim);
        if (vars != null) {
            try {
                // Reset ability state
                INFINITY_TOGGLED_FIELD.setBoolean(vars, false);
                ABILITY_TO_CAST_FIELD.setDouble(vars, 0);
                
                // Also clear persistent data
                victim.getPersistentData().m_128379_("InfinityToggledCC", false);
                // The "InfinityTimer" key is zeroed along with the toggle tag.
                victim.getPersistentData().m_128347_("InfinityTimer", 0.0D);
                
                // Sync back to client
                SYNC_PLAYER_VARIABLES_METHOD.invoke(vars, victim);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    public static boolean hasHeavenlyRestriction(Player player) {
        Object vars = getPlayerVariablesInstance(player);
        // The null check is needed because Technique is the one optional field and may not have
        // been found.
        if (vars != null && TECHNIQUE_FIELD != null) {
            try {
                String technique = (String) TECHNIQUE_FIELD.get(vars);
                // Calling equals on the literal makes a null technique simply compare as false.
                return "Heavenly Restriction".equals(technique);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}

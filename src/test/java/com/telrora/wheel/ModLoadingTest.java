/*
 * Checks, after the mod has booted on the host, that its items, blocks, block entity, entities
 * with attributes, sounds, key mapping, creative tab, common config, renderer, capability
 * attachment, command permissions and network channel are all in place. Each check is a lookup
 * through Forge registries, the client or a command, with no gameplay in between.
 */
package com.telrora.wheel;

import static org.junit.jupiter.api.Assertions.*;

import com.telrora.wheel.init.KeyInit;
import com.telrora.wheel.init.ModEntities;
import com.telrora.wheel.network.NetworkHandler;
import com.telrora.wheel.capability.AdaptationCapability;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import standin.Host;

/** Job 1: the mod boots through the host as FML would, and everything it registers is there. */
class ModLoadingTest {
    /**
     * Every lookup below uses the mod's namespace from TelroraWheelMod.MODID.
     */
    static ResourceLocation id(String path) { return new ResourceLocation(TelroraWheelMod.MODID, path); }

    @Test
    void everyRegistryEntryIsThere() {
        Host host = Host.get();
        // The altar is listed here as well because its block also has an item form.
        for (String item : new String[]{"telrora_wheel", "sword_of_extermination", "altar_of_the_general", "wheel_core", "wheel_pole"})
            assertTrue(ForgeRegistries.ITEMS.containsKey(id(item)), item);
        assertTrue(ForgeRegistries.BLOCKS.containsKey(id("altar_of_the_general")));
        assertTrue(ForgeRegistries.BLOCK_ENTITY_TYPES.containsKey(id("altar_of_the_general")));
        for (String entity : new String[]{"telrora", "ritual_effigy", "ritual_creatures", "telrora_cocoon"}) {
            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(id(entity));
            assertNotNull(type, entity);
            // Attributes were registered: a fresh entity has its full max health.
            var living = (net.minecraft.world.entity.LivingEntity) type.m_20615_(host.overworld());
            assertTrue(living.m_21233_() > 0, entity);
        }
        assertTrue(ForgeRegistries.SOUND_EVENTS.containsKey(id("wheel_spin")));
        assertTrue(ForgeRegistries.SOUND_EVENTS.containsKey(id("telrora_summon")));
        // The summon key, the renderers and the adaptation capability on every living entity.
        Minecraft mc = host.client();
        assertTrue(mc.f_91066_.hostKeyMappings.contains(KeyInit.SUMMON_TELRORA));
        // The summon key is bound to right Alt.
        assertEquals(org.lwjgl.glfw.GLFW.GLFW_KEY_RIGHT_ALT, KeyInit.SUMMON_TELRORA.hostKey());
        assertNotNull(ForgeRegistries.hostRegistry(Registries.f_279569_).getValue(id("telrora_tab")));
        assertNotNull(com.telrora.wheel.config.TelroraConfig.COMMON.aliases.get(), "common config loaded");
        assertNotNull(mc.m_91290_().m_114382_(ModEntities.TELRORA.get().m_20615_(mc.f_91073_)));
        ArmorStand stand = new ArmorStand(EntityType.f_20529_, host.overworld());
        // A vanilla armor stand carries the adaptation capability too, so the capability is not
        // limited to the mod's own entities.
        assertTrue(stand.getCapability(AdaptationCapability.ADAPTATION).isPresent());
        ServerPlayer player = host.join("Loader", false);
        assertEquals(0, host.command(player, "telroraWheelMod maxAdaptations"), "not an operator");
        // showadaptations succeeds for the same non-operator who was refused the settings command.
        assertEquals(1, host.command(player, "showadaptations"));
        assertNotNull(NetworkHandler.INSTANCE);
    }
}

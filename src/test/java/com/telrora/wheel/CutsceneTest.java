/*
 * Plays the altar summoning ritual from start to end: the summoner holds the sword, uses the
 * altar, and the test follows the cutscene on the client and the Telrora's summon state on the
 * server. Time first moves in server ticks, then through HOST.runRealTime with durations in
 * milliseconds. HOST.frame renders one client frame so the draws and buffers it produced can be
 * inspected. The checkpoints read summon state 0 as a cocoon, 1 as unwrapping and 2 as released
 * and hostile, ending with the camera handed back to the player.
 */
package com.telrora.wheel;

import static com.telrora.wheel.TestWorld.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.Tesselator;
import com.telrora.wheel.client.ClientCutsceneManager;
import com.telrora.wheel.entity.RitualEffigyEntity;
import com.telrora.wheel.entity.TelroraEntity;
import com.telrora.wheel.init.ModBlocks;
import com.telrora.wheel.init.ModItems;
import java.util.List;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.client.Frame;
import standin.client.Input;

/** Job 11: the summoning cutscene, on the server and on the client, in real time. */
class CutsceneTest {
    /**
     * Collects every TelroraEntity in the overworld inside a box around the player, which is how
     * the test finds the summoned one.
     */
    static List<TelroraEntity> telrorasNear(ServerPlayer player) {
        return HOST.overworld().m_45976_(TelroraEntity.class, player.m_20191_().m_82400_(20));
    }

    @AfterEach
    void reset() throws ReflectiveOperationException { resetSettings(); }

    @Test
    void altarRitualPlaysTheCutsceneAndReleasesAHostileTelrora() throws ReflectiveOperationException {
        Minecraft mc = HOST.client();
        settings().setTelroraAttackDamage(1); // the summoner outlives the first blows
        ServerPlayer player = wearer("Summoner");
        player.m_7678_(8000.5, 0, 8000.5, 0, 0);
        BlockPos altar = new BlockPos(8002, 0, 8000);
        HOST.overworld().m_7731_(altar, ModBlocks.ALTAR_OF_THE_GENERAL.get().m_49966_(), 3);
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.SWORD_OF_EXTERMINATION.get()));
        HOST.overworld().hostUseBlock(player, InteractionHand.MAIN_HAND, altar);
        // After 140 ticks the start packet has reached the client, so the cutscene is running
        // there.
        HOST.tick(140);

        // The start packet: the camera stand takes the view and the effigy wears the summoner's wheel.
        assertTrue(ClientCutsceneManager.isActive());
        assertTrue(mc.m_91288_() instanceof ArmorStand);
        assertEquals(CameraType.THIRD_PERSON_BACK, mc.f_91066_.m_92176_());
        // The effigy is a private static field of ClientCutsceneManager, so it is read by
        // reflection with a null receiver.
        var effigyField = ClientCutsceneManager.class.getDeclaredField("effigy");
        effigyField.setAccessible(true);
        RitualEffigyEntity effigy = (RitualEffigyEntity) effigyField.get(null);
        assertSame(ModItems.TELRORA_WHEEL.get(), effigy.m_6844_(EquipmentSlot.HEAD).m_41720_());
        // Forward input with jump held is fed in for one tick, and the cutscene must leave the
        // client player's movement at zero and jump off.
        Input.move(1f, 0f, true);
        HOST.tick(1);
        assertEquals(0f, mc.f_91074_.f_108618_.f_108567_, "movement is blocked");
        assertFalse(mc.f_91074_.f_108618_.f_108572_);
        // holdUse reports whether the click got through, so false means the cutscene swallowed it.
        assertFalse(Input.holdUse(true), "clicks are blocked");
        Input.holdUse(false);
        Input.move(0f, 0f, false);

        // 8.5 seconds of real time pass before the Telrora is looked up.
        HOST.runRealTime(8_500);
        TelroraEntity telrora = telrorasNear(player).get(0);
        assertEquals(0, telrora.getSummonState(), "a cocoon from tick 160");
        // Counting draws before the frame isolates the ones this frame adds; a quad batch of 24
        // position-color vertices is taken as the darkness box.
        int drawsBefore = Tesselator.m_85913_().hostDraws.size();
        HOST.frame(0.5f);
        assertTrue(Tesselator.m_85913_().hostDraws.subList(drawsBefore, Tesselator.m_85913_().hostDraws.size()).contains("QUADS/position_color:24"), "the darkness box");
        // During this phase the fog's far distance is pulled in to 50.
        assertEquals(50f, Frame.fogFar);

        HOST.runRealTime(11_700);
        assertEquals(1, telrora.getSummonState(), "unwrapping from tick 390");
        HOST.runRealTime(2_500);
        HOST.frame(0.5f);
        // Both textures drawn translucent in one frame show the cocoon fading into the Telrora.
        var drawn = Frame.lastBuffers();
        assertTrue(drawn.hostCount("entity_translucent[mahoragawheel:textures/entity/telrora.png]") > 0, "cross-fading: main texture");
        assertTrue(drawn.hostCount("entity_translucent[mahoragawheel:textures/entity/telrora_wrapped.png]") > 0, "cross-fading: cocoon texture");

        HOST.runRealTime(3_000);
        assertEquals(2, telrora.getSummonState());
        assertSame(player, telrora.m_5448_(), "the hostile Telrora targets its summoner");
        assertFalse(ClientCutsceneManager.isActive());
        assertSame(mc.f_91074_, mc.m_91288_(), "the camera is back");
        assertEquals(CameraType.FIRST_PERSON, mc.f_91066_.m_92176_());
        // The released Telrora is removed, with one tick afterwards, so later tests do not meet a
        // hostile mob here.
        telrora.m_146870_();
        HOST.tick(1);
    }
}

/*
 * Checks that state changed on one side reaches the other: a wheel spin started by a server hit
 * shows up in the client animation, the sword's lit state follows held use on the server and in
 * the rendered frame, and the disableAdaptations setting changes the client tooltip. Each test
 * acts on one side, then reads the other after ticks or real time. The AfterEach reset also
 * releases the use input, so a failed test does not leave use held for the next one.
 */
package com.telrora.wheel;

import static com.telrora.wheel.TestWorld.*;
import static org.junit.jupiter.api.Assertions.*;

import com.telrora.wheel.client.ClientSwordHandler;
import com.telrora.wheel.client.WheelAnimationManager;
import com.telrora.wheel.data.DamageCategory;
import com.telrora.wheel.init.ModItems;
import com.telrora.wheel.item.SwordOfExterminationItem;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.client.Frame;
import standin.client.Input;

/** The packets: wheel spins, the sword's use key (job 16) and the world settings reach the other side. */
class NetworkTest {
    @AfterEach
    void reset() throws ReflectiveOperationException {
        resetSettings();
        Input.holdUse(false);
    }

    @Test
    void spinReachesTheClientsWheelAnimation() throws InterruptedException {
        // An adaptation time of eight ticks lets the spin start within the 20-tick wait below.
        settings().setAdaptationTimeTicks(8);
        ServerPlayer player = wearer("Spinner");
        int id = player.m_19879_();
        hurt(player, player.m_269291_().fall(), 1f);
        // Ticks one at a time until the spin appears, giving up after 20 ticks so a lost packet
        // fails the assertion instead of hanging.
        for (int i = 0; i < 20 && WheelAnimationManager.getActiveSpin(id) == null; i++) HOST.tick(1);
        WheelAnimationManager.SpinAnimation spin = WheelAnimationManager.getActiveSpin(id);
        assertNotNull(spin);
        assertEquals(DamageCategory.FALL, spin.getCategory());
        // A single hit turns the wheel 45 degrees.
        assertEquals(45f, spin.getDeltaDegrees());
        // The spin runs on wall-clock time, so the test sleeps just over a second for it to
        // finish.
        Thread.sleep(1050);
        assertNull(WheelAnimationManager.getActiveSpin(id), "a finished spin is folded into the resting angle");
        assertEquals(45f, WheelAnimationManager.getCurrentAngle(id));
    }

    @Test
    void holdingUseWithTheSwordLightsItOnTheServerAndInTheFrame() {
        ServerPlayer player = join("SwordHolder");
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.SWORD_OF_EXTERMINATION.get()));
        // One tick lets the client see the sword in hand before use is held.
        HOST.tick(1);
        Input.holdUse(true);
        // Five ticks into holding use, the fade has started but has not reached 1.
        HOST.tick(5);
        assertTrue(SwordOfExterminationItem.isRightClicking(player.m_21205_()), "the server's stack");
        float fade = ClientSwordHandler.getFade(player.m_19879_());
        assertTrue(fade > 0f && fade < 1f, "fading in: " + fade);
        HOST.frame(0f);
        // The lit overlay is drawn with the eyes render type and the sword's light texture.
        assertTrue(Frame.lastBuffers().hostCount("eyes[mahoragawheel:textures/item/sword_of_extermination_light.png]") > 0);

        Input.holdUse(false);
        // Twelve ticks after release, the server flag is off and the fade is back to 0.
        HOST.tick(12);
        assertFalse(SwordOfExterminationItem.isRightClicking(player.m_21205_()));
        assertEquals(0f, ClientSwordHandler.getFade(player.m_19879_()));
    }

    @Test
    void switchingAwayFromTheSwordWhileHoldingUseClearsTheSword() {
        ServerPlayer player = join("SwordSwitcher");
        ItemStack sword = new ItemStack(ModItems.SWORD_OF_EXTERMINATION.get());
        player.m_8061_(EquipmentSlot.MAINHAND, sword);
        HOST.tick(1);
        Input.holdUse(true);
        HOST.tick(2);
        assertTrue(SwordOfExterminationItem.isRightClicking(sword));
        // The sword is swapped for another item while use is still held, and the flag must still
        // clear on the sword stack itself.
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.WHEEL_CORE.get()));
        HOST.tick(2);
        assertFalse(SwordOfExterminationItem.isRightClicking(sword), "the sword put away while lit");
    }

    @Test
    void disablingAdaptationsReachesTheClientsTooltip() {
        ServerPlayer op = join("TooltipReader");
        ItemStack wheel = new ItemStack(ModItems.TELRORA_WHEEL.get());
        List<Component> tooltip = new ArrayList<>();
        // Reads the tooltip in the client world without advanced flags; before any change it
        // offers only the shift hint.
        wheel.m_41720_().m_7373_(wheel, HOST.client().f_91073_, tooltip, TooltipFlag.f_256752_);
        assertEquals("Hold SHIFT for details", tooltip.get(0).getString());

        assertEquals(1, HOST.command(op, "telroraWheelMod disableAdaptations true"));
        tooltip.clear();
        wheel.m_41720_().m_7373_(wheel, HOST.client().f_91073_, tooltip, TooltipFlag.f_256752_);
        // With adaptations disabled, this notice is the only line in the tooltip.
        assertEquals(List.of("Adaptations are disabled in this world/server"), tooltip.stream().map(Component::getString).toList());
        // Turns the setting back off here as well as in the AfterEach reset.
        HOST.command(op, "telroraWheelMod disableAdaptations false");
    }
}

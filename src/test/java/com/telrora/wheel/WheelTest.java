/*
 * Checks the wheel item against the booted host: its tooltip, wearing it as a curio, adaptations
 * across respawns, the HUD countdown and the bone rotation of both renderers. Tests set state on
 * the adaptation capability, copy it to the worn stack with writeToStack, then tick the host or
 * draw a frame before asserting. progress() gives a shared mix of full, partial, low and untouched
 * categories. World settings and the shift key are global, so the @AfterEach restores both, and
 * the HUD map DISPLAY_REMAINING is static and read directly.
 */
package com.telrora.wheel;

import static com.telrora.wheel.TestWorld.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import com.telrora.wheel.capability.AdaptationCapability;
import com.telrora.wheel.client.AdaptationHudHandler;
import com.telrora.wheel.client.renderer.WheelArmorRenderer;
import com.telrora.wheel.client.renderer.WheelRenderer;
import com.telrora.wheel.data.DamageCategory;
import com.telrora.wheel.init.ModItems;
import com.telrora.wheel.item.TelroraWheelItem;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.client.Input;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.CuriosCapability;

/** Jobs 9, 15, 17 and 18: the wheel item, adaptations across clones, the HUD countdown and the wheel's rendering. */
class WheelTest {
    /**
     * The clone test turns clearing on death off and the tooltip test holds shift, so both must be
     * undone and no later test inherits them.
     */
    @AfterEach
    void reset() throws ReflectiveOperationException {
        Input.shift(false);
        resetSettings();
    }

    /** Fire adapted, Magic at 62.5%, Fall at 25% and an untouched Wither entry, on the capability and the worn wheel. */
    static void progress(ServerPlayer player) {
        cap(player).getAdaptationData(DamageCategory.FIRE).setAdaptationPercent(100f);
        cap(player).getAdaptationData(DamageCategory.MAGIC).setAdaptationPercent(62.5f);
        cap(player).getAdaptationData(DamageCategory.FALL).setAdaptationPercent(25f);
        // Fetched but never set, so Wither stays untouched, and the tooltip test expects it left
        // out.
        cap(player).getAdaptationData(DamageCategory.WITHER);
        // Mirrors the same progress onto the worn stack, so the capability and the item agree.
        AdaptationCapability.writeToStack(player.m_6844_(EquipmentSlot.HEAD), cap(player));
    }

    @Test
    void wheelItemShowsItsAdaptationsGivesNoBonusNeverBreaksAndWorksAsACurio() {
        ServerPlayer player = wearer("Tooltipped");
        progress(player);
        ItemStack wheel = player.m_6844_(EquipmentSlot.HEAD);
        Input.shift(true);
        List<Component> tooltip = new ArrayList<>();
        wheel.m_41720_().m_7373_(wheel, HOST.client().f_91073_, tooltip, TooltipFlag.f_256752_);
        // Flattened to plain text for exact matches, while colour is checked on the Component
        // below.
        List<String> lines = tooltip.stream().map(Component::getString).toList();
        assertEquals("Adaptations:", lines.get(0));
        assertEquals(4, lines.size(), "the untouched category is hidden: " + lines);
        assertTrue(lines.contains("  Fire: Adapted (100%)"));
        assertTrue(lines.contains("  Fall Damage: 25%"));
        // indexOf gives -1 if the text differs, so get throws rather than failing an assertion;
        // the stored 62.5 must read as 63%.
        Component magic = tooltip.get(lines.indexOf("  Magic: 63%"));
        // The colour must sit on the first sibling, not on the line's own style.
        assertEquals(ChatFormatting.YELLOW, magic.getSiblings().get(0).getStyle().getColor());

        assertTrue(wheel.m_41720_().m_7167_(EquipmentSlot.HEAD).isEmpty());
        // Even after m_41721_(10) the wheel must not count as damaged.
        wheel.m_41721_(10);
        assertFalse(wheel.m_41720_().isDamaged(wheel));

        // This player never wears the wheel on the head, so the checks below can only pass through
        // the curio slot.
        ServerPlayer curioWearer = join("CurioWearer");
        ItemStack curio = new ItemStack(ModItems.TELRORA_WHEEL.get());
        assertTrue(curio.getCapability(CuriosCapability.ITEM).isPresent());
        CuriosApi.hostSetCurio(curioWearer, "head", curio);
        assertTrue(TelroraWheelItem.isWornAnywhere(curioWearer));
        // It must be the very stack put in the curio, not a copy.
        assertSame(curio, TelroraWheelItem.getWornWheel(curioWearer).orElseThrow());
        hurt(curioWearer, curioWearer.m_269291_().inFire(), 1f);
        assertEquals(1, cap(curioWearer).getAdaptationData(DamageCategory.FIRE).getQueuedSpins());
        // The queued spin must also be written into the curio stack's tag.
        assertEquals(1, curio.m_41783_().m_128469_("mah_adapt").m_128469_("Fire").m_128451_("QueuedSpins"));
    }

    @Test
    void adaptationsSurviveADimensionChangeAndDeathUnlessTheWorldClearsThem() {
        ServerPlayer player = wearer("Cloned");
        progress(player);
        // respawn hands back the player to use from now on, so the variable is replaced before its
        // capability is read.
        player = HOST.respawn(player, false);
        assertTrue(cap(player).getAdaptationData(DamageCategory.FIRE).isFullyAdapted(), "dimension change");
        player = HOST.respawn(player, true);
        assertTrue(cap(player).getAllAdaptations().isEmpty(), "death clears them by default");

        // Turned off before the keeper is set up, and the @AfterEach restores the default.
        settings().setClearAdaptationsOnDeath(false);
        progress(wearer("ClonedKeeper"));
        ServerPlayer keeper = HOST.respawn((ServerPlayer) HOST.overworld().m_46003_(HOST.hostClientPlayer().m_20148_()), true);
        assertTrue(cap(keeper).getAdaptationData(DamageCategory.FIRE).isFullyAdapted());
    }

    @Test
    void hudCountsDownTheCategoryInProgressUntilTheWheelComesOff() {
        ServerPlayer player = wearer("HudWatcher");
        // Poison is at 25% with one queued spin and last adapted now, so 75% is still to go.
        cap(player).getAdaptationData(DamageCategory.POISON).setAdaptationPercent(25f);
        cap(player).getAdaptationData(DamageCategory.POISON).setQueuedSpins(1);
        cap(player).getAdaptationData(DamageCategory.POISON).setLastAdaptTick(HOST.overworld().m_46467_()); // no spin yet
        cap(player).getAdaptationData(DamageCategory.FIRE).setAdaptationPercent(100f);
        AdaptationCapability.writeToStack(player.m_6844_(EquipmentSlot.HEAD), cap(player));
        HOST.tick(1);
        // Unboxing a missing Poison entry would throw a NullPointerException.
        long shown = AdaptationHudHandler.DISPLAY_REMAINING.get(DamageCategory.POISON);
        // 21,600,000 (six hours in milliseconds) × 0.75 × 20 = 324,000,000.
        assertEquals(324_000_000L, shown, "six hours times 75% left, slowed twentyfold");
        // Fire is fully adapted, so it gets no countdown.
        assertFalse(AdaptationHudHandler.DISPLAY_REMAINING.containsKey(DamageCategory.FIRE));
        HOST.tick(1);
        // One tick later it must be exactly 50 less, a tick's length in milliseconds.
        assertEquals(shown - 50, AdaptationHudHandler.DISPLAY_REMAINING.get(DamageCategory.POISON));

        // With the head slot emptied, one tick must clear the whole map.
        player.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
        HOST.tick(1);
        assertTrue(AdaptationHudHandler.DISPLAY_REMAINING.isEmpty());
    }

    @Test
    void wornWheelAndWheelItemTurnTheirBoneToTheStoredRotation() {
        ServerPlayer wearer = wearer("WheelShown");
        cap(wearer).setTotalRotation(90f);
        AdaptationCapability.writeToStack(wearer.m_6844_(EquipmentSlot.HEAD), cap(wearer));
        join("WheelWatcher");
        HOST.tick(20);
        HOST.frame(0f);
        ItemStack worn = wearer.m_6844_(EquipmentSlot.HEAD);
        var armour = (WheelArmorRenderer) IClientItemExtensions.of(worn).getHumanoidArmorModel(wearer, worn, EquipmentSlot.HEAD, null);
        // 90 degrees is about 1.5708 radians, checked to within 1e-5.
        assertEquals(Math.toRadians(90), armour.getGeoModel().getAnimationProcessor().getBone("bone").getRotY(), 1e-5);

        // Ten ticks after a spin the item eases in: 45 degrees behind, times (1 - 0.5^3) of the way.
        ItemStack item = new ItemStack(ModItems.TELRORA_WHEEL.get());
        item.m_41784_().m_128469_("mah_adapt");
        var tag = new net.minecraft.nbt.CompoundTag();
        tag.m_128350_("TotalRotation", 180f);
        tag.m_128356_("LastSpinTick", HOST.client().f_91073_.m_46467_() - 10);
        item.m_41784_().m_128365_("mah_adapt", tag);
        var renderer = (WheelRenderer) IClientItemExtensions.of(item).getCustomRenderer();
        renderer.m_108829_(item, ItemDisplayContext.GUI, new PoseStack(), HOST.client().m_91269_().m_110104_(), 0xF000F0, 0);
        // 1 - 0.5^3 = 0.875, so 135 + 45 × 0.875 = 174.375 degrees, about 3.0434 radians.
        assertEquals(Math.toRadians(180 - 45 + 45 * 0.875), renderer.getGeoModel().getAnimationProcessor().getBone("bone").getRotY(), 1e-5);
    }
}

/*
 * Draws a custom bar for the nearest Telrora entity right after the vanilla boss-bar overlay. The
 * handler gathers candidates around the client player, keeps the nearest, and passes it to the
 * drawing method. That method lays an empty texture, a width-clipped full texture and the entity's
 * name across the top centre of the screen.
 */
package com.telrora.wheel.client.renderer;

import com.telrora.wheel.entity.TelroraEntity;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Comparator;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-only overlay that draws a custom bar for the nearest Telrora after the vanilla boss
 * bars.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT)
public class TelroraBossBarRenderer {

    private static final ResourceLocation BAR_EMPTY = new ResourceLocation("mahoragawheel", "textures/gui/telrora_boss_bar_empty.png");
    private static final ResourceLocation BAR_FULL = new ResourceLocation("mahoragawheel", "textures/gui/telrora_boss_bar_full.png");
    
    // Texture size is 225x35
    private static final int BAR_WIDTH = 225;
    private static final int BAR_HEIGHT = 35;

    @SubscribeEvent
    public static void onRenderGuiOverlay(RenderGuiOverlayEvent.Post event) {
        // Filtering on the boss progress overlay makes the bar draw once per frame, after the
        // vanilla boss bars, not after every overlay.
        if (event.getOverlay() != VanillaGuiOverlay.BOSS_EVENT_PROGRESS.type()) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        // With no client world or player there is nothing to search around, so drawing is skipped.
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;

        // Find nearest Telrora
        List<TelroraEntity> mahoragas = mc.f_91073_.m_45976_(TelroraEntity.class, mc.f_91074_.m_20191_().m_82400_(128.0D));
        if (mahoragas.isEmpty()) return;

        // Sort by distance
        mahoragas.sort(Comparator.comparingDouble(e -> e.m_20280_(mc.f_91074_)));
        TelroraEntity telrora = mahoragas.get(0);
        
        // Only the nearest entity is tested, so if it fails this check no bar is shown, even when
        // a farther one would pass.
        if (!telrora.m_6084_()) return;

        GuiGraphics guiGraphics = event.getGuiGraphics();
        renderBossBar(guiGraphics, telrora);
    }

    private static void renderBossBar(GuiGraphics guiGraphics, TelroraEntity telrora) {
        int screenWidth = guiGraphics.m_280182_();
        
        // This centres the bar; for example, a 427-pixel screen gives x = (427 - 225) / 2 = 101.
        int x = (screenWidth - BAR_WIDTH) / 2;
        int y = 12; // Top padding

        float healthPercent = telrora.m_21223_() / telrora.m_21233_();
        // The cast truncates, so at half health 225 * 0.5 = 112.5 becomes 112 filled pixels.
        int filledWidth = (int) (BAR_WIDTH * healthPercent);

        // Render empty bar first as background
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.enableBlend();
        guiGraphics.m_280163_(BAR_EMPTY, x, y, 0, 0, BAR_WIDTH, BAR_HEIGHT, BAR_WIDTH, BAR_HEIGHT);
        
        // Render full bar on top, limited by width
        if (filledWidth > 0) {
            // The source width is filledWidth while the texture size stays 225x35, so the full
            // texture is cropped from its left edge rather than squeezed.
            guiGraphics.m_280163_(BAR_FULL, x, y, 0, 0, filledWidth, BAR_HEIGHT, BAR_WIDTH, BAR_HEIGHT);
        }

        // Render Name
        MutableComponent name = (MutableComponent) telrora.m_5446_();
        name.m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD);
        
        int nameWidth = Minecraft.m_91087_().f_91062_.m_92852_(name);
        // The name is centred on its own width and drawn 10 pixels above the bar, at y = 2, with a
        // shadow.
        guiGraphics.m_280614_(Minecraft.m_91087_().f_91062_, name, (screenWidth - nameWidth) / 2, y - 10, 0xFFFFFF, true);
        
        RenderSystem.disableBlend();
    }
}

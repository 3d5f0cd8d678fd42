/*
 * Draws the ritual creatures entity through GeckoLib with RitualCreaturesModel. While
 * ClientCutsceneManager reports an active cutscene it hands back RenderType.m_110473_ for the
 * texture; otherwise GeckoLib's default render type is used.
 */
package com.telrora.wheel.client.renderer;

import com.telrora.wheel.client.ClientCutsceneManager;
import com.telrora.wheel.client.model.RitualCreaturesModel;
import com.telrora.wheel.entity.RitualCreaturesEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class RitualCreaturesRenderer extends GeoEntityRenderer<RitualCreaturesEntity> {
    public RitualCreaturesRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new RitualCreaturesModel());
    }

    @Override
    public RenderType getRenderType(RitualCreaturesEntity animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        // The check runs on every render-type request, so the type switches back on the very next
        // frame once the cutscene ends.
        if (ClientCutsceneManager.isActive()) {
            return RenderType.m_110473_(texture);
        }
        return super.getRenderType(animatable, texture, bufferSource, partialTick);
    }
}

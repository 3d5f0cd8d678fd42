/*
 * Draws a second pass of an altar's GeckoLib model with a light texture while the altar holds a
 * sword, fading the pass in as the ritual timer runs. render returns early when there is nothing
 * to show. Otherwise it asks calculateFadeProgress for an alpha between 0 and 1 and re-renders the
 * baked model through the parent renderer with that alpha.
 */
package com.telrora.wheel.client.renderer.layer;

import com.telrora.wheel.block.entity.AltarOfTheGeneralBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoBlockRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class AltarLightLayer extends GeoRenderLayer<AltarOfTheGeneralBlockEntity> {
    private static final ResourceLocation LIGHT_TEXTURE = new ResourceLocation("mahoragawheel", "textures/entity/altar_of_general_lights.png");
    
    public AltarLightLayer(GeoBlockRenderer<AltarOfTheGeneralBlockEntity> renderer) {
        super(renderer);
    }
    
    @Override
    public void render(PoseStack poseStack, AltarOfTheGeneralBlockEntity blockEntity, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        if (blockEntity == null || !blockEntity.hasSword()) {
            return;
        }
        
        float fadeProgress = calculateFadeProgress(blockEntity, partialTick);
        
        // A fade of exactly 0 skips the pass, so no fully transparent copy of the model is queued.
        if (fadeProgress <= 0.0f) {
            return;
        }
        
        RenderType lightRenderType = RenderType.m_110473_(LIGHT_TEXTURE);
        VertexConsumer lightBuffer = bufferSource.m_6299_(lightRenderType);
        
        // The tint of 1, 1, 1 keeps the texture's colours as they are; only the last argument, the
        // fade, changes between frames.
        getRenderer().reRender(bakedModel, poseStack, bufferSource, blockEntity, lightRenderType, lightBuffer, partialTick, packedLight, packedOverlay, 1.0f, 1.0f, 1.0f, fadeProgress);
    }
    
    /**
     * Treats the timer as counting down from 140 and maps the first 35 ticks of that countdown
     * onto 0 to 1, using partialTick to smooth between ticks. For example, a timer of 123 with
     * partialTick 0.5 gives 122.5, so 17.5 ticks have elapsed and progress is 0.5. A timer of 105
     * or lower clamps to 1, and 140 or higher clamps to 0.
     */
    private float calculateFadeProgress(AltarOfTheGeneralBlockEntity blockEntity, float partialTick) {
        int ritualTimer = blockEntity.getRitualTimer();
        int initialTimer = 140;
        float fadeInDuration = 35.0f;
        float interpolatedTimer = ritualTimer - partialTick;
        float elapsed = initialTimer - interpolatedTimer;
        float progress = elapsed / fadeInDuration;
        return Math.max(0.0f, Math.min(1.0f, progress));
    }
}

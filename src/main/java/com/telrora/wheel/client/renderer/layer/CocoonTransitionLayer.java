/*
 * Render layer for the cocoon entity whose render pass draws nothing, so a renderer that adds it
 * gains no extra geometry.
 */
package com.telrora.wheel.client.renderer.layer;

import com.telrora.wheel.entity.TelroraCocoonEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class CocoonTransitionLayer extends GeoRenderLayer<TelroraCocoonEntity> {
    
    public CocoonTransitionLayer(GeoRenderer<TelroraCocoonEntity> renderer) {
        super(renderer);
    }
    
    /**
     * The body is empty: every argument is accepted and no vertices are queued into any buffer.
     */
    @Override
    public void render(PoseStack poseStack, TelroraCocoonEntity animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
    }
}

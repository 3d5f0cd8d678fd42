/*
 * Defines a GeckoLib render layer for the Telrora whose render pass is empty, so attaching it to
 * the entity's renderer adds nothing to what is drawn.
 */
package com.telrora.wheel.client.renderer.layer;

import com.telrora.wheel.entity.TelroraEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/**
 * The Telrora's counterpart of CocoonTransitionLayer: it draws nothing, since the cutscene draws the
 * cocoon-to-main cross-fade itself.
 */
public class TelroraTransitionLayer extends GeoRenderLayer<TelroraEntity> {

    /**
     * Only hands the owning renderer to the base layer; the layer keeps no state of its own.
     */
    public TelroraTransitionLayer(GeoRenderer<TelroraEntity> renderer) {
        super(renderer);
    }

    @Override
    public void render(PoseStack poseStack, TelroraEntity animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
    }
}

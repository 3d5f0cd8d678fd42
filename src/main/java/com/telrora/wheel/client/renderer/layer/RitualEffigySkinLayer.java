/*
 * Re-renders the effigy's baked model a second time with a render type built from the entity's own
 * texture resource, untinted and fully opaque. The pass takes a fresh vertex buffer for that
 * render type from bufferSource instead of writing into the buffer handed in, so its vertices stay
 * apart from the base pass.
 */
package com.telrora.wheel.client.renderer.layer;

import com.telrora.wheel.entity.RitualEffigyEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class RitualEffigySkinLayer extends GeoRenderLayer<RitualEffigyEntity> {
    public RitualEffigySkinLayer(GeoRenderer<RitualEffigyEntity> entityRendererIn) {
        super(entityRendererIn);
    }

    @Override
    public void render(PoseStack poseStack, RitualEffigyEntity animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        RenderType overlayType = RenderType.m_110470_(getTextureResource(animatable));
        // A colour of 1, 1, 1 and an alpha of 1 leave the texture unchanged.
        this.getRenderer().reRender(bakedModel, poseStack, bufferSource, animatable, overlayType, bufferSource.m_6299_(overlayType), partialTick, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);

    }
}

package com.telrora.wheel.client.renderer;

import com.telrora.wheel.client.ClientSwordHandler;
import com.telrora.wheel.client.model.SwordOfExterminationLightModel;
import com.telrora.wheel.item.SwordOfExterminationItem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/**
 * Draws a second, full-bright model over the sword. Its colour strength comes from the holder's
 * fade value, or is forced to full while right-click is held.
 */
public class SwordLightLayer extends GeoRenderLayer<SwordOfExterminationItem> {

    private final SwordOfExterminationLightModel lightModel = new SwordOfExterminationLightModel();

    public SwordLightLayer(GeoRenderer<SwordOfExterminationItem> entityRendererIn) {
        super(entityRendererIn);
    }

    @Override
    public void render(PoseStack poseStack, SwordOfExterminationItem animatable, BakedGeoModel bakedModel,
            RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick,
            int packedLight, int packedOverlay) {
        // This layer should not render anything unless the SwordOfExterminationRenderer
        // is currently active for an item.
        if (!(getRenderer() instanceof SwordOfExterminationRenderer renderer)) {
            return;
        }

        // The stack is the one stored by the last item render call on this renderer, so it
        // reflects whichever stack was drawn most recently.
        ItemStack currentStack = renderer.getCurrentStack();
        if (currentStack == null)
            return; // If no stack, don't render light layer

        float fade = 0.0f;
        Minecraft mc = Minecraft.m_91087_();

        // Find player
        if (mc.f_91073_ != null) {
            // Scans every loaded entity on each render to find which player holds this exact
            // stack; the cost grows with the entity count.
            for (Entity entity : mc.f_91073_.m_104735_()) {
                if (entity instanceof Player player) {
                    // Only the main-hand item is checked, so a stack held in the offhand never
                    // matches and gets no fade from here.
                    if (player.m_21205_() == currentStack) { // Reference equality
                        // Found the holder
                        fade = ClientSwordHandler.getFade(player.m_19879_());
                        break;
                    }
                }
            }
        }

        // Fallback: if no fade was found but right click is held, show 1.0
        if (fade == 0.0f) {
            // Covers the case where no holder is found or the fade is still zero.
            if (SwordOfExterminationItem.isRightClicking(currentStack)) {
                fade = 1.0f;
            }
        }

        // Layers with zero fade are skipped entirely rather than drawn black.
        if (fade > 0.0f) {
            // Render Light Layer
            RenderType lightRenderType = RenderType.m_110488_(lightModel.getTextureResource(animatable));

            // Get baked model for light model
            BakedGeoModel lightBakedModel = lightModel.getBakedModel(lightModel.getModelResource(animatable));

            // Full brightness
            int fullBright = 0xF000F0;

            // fade as color intensity
            // R, G, B components based on fade.
            float r = fade;
            // Equal RGB values scale brightness only; with fade 0.5 the light model is drawn at
            // half intensity.
            float g = fade;
            float b = fade;
            // Alpha 1.0

            getRenderer().reRender(
                    lightBakedModel,
                    poseStack,
                    bufferSource,
                    animatable,
                    lightRenderType,
                    bufferSource.m_6299_(lightRenderType), // Need buffer for this render type
                    partialTick,
                    fullBright,
                    packedOverlay,
                    r, g, b, 1.0f);
        }
    }
}

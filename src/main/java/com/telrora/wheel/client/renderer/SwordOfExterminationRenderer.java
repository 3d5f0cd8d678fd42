/*
 * Renders the sword of extermination item through GeckoLib, applying a translate, scale and
 * three-axis rotation from SwordRenderConfig in first- and third-person hand views before the
 * normal item render. The stack being drawn is kept in a field so the attached SwordLightLayer can
 * fetch it through getCurrentStack during the same render and compare it by reference with each
 * player's main-hand stack.
 */
package com.telrora.wheel.client.renderer;

import com.telrora.wheel.client.SwordRenderConfig;
import com.telrora.wheel.item.SwordOfExterminationItem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class SwordOfExterminationRenderer extends GeoItemRenderer<SwordOfExterminationItem> {

    /**
     * Set at the start of each render and never cleared, so after a render it still holds the last
     * stack drawn.
     */
    private ItemStack currentStack;

    public SwordOfExterminationRenderer() {
        super(new com.telrora.wheel.client.model.SwordOfExterminationModel());
        addRenderLayer(new SwordLightLayer(this));
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext transformType, PoseStack poseStack,
            MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        this.currentStack = stack;

        // The push is matched by the pop after the super call, so the hand transforms never leak
        // into the caller's pose stack.
        poseStack.m_85836_();

        // Only the four hand contexts are adjusted; any other display context skips both branches
        // and renders with no extra transform.
        if (transformType == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND
                || transformType == ItemDisplayContext.THIRD_PERSON_LEFT_HAND) {
            poseStack.m_252880_(SwordRenderConfig.thirdPersonTranslate.x, SwordRenderConfig.thirdPersonTranslate.y,
                    SwordRenderConfig.thirdPersonTranslate.z);
            poseStack.m_85841_(SwordRenderConfig.thirdPersonScale.x, SwordRenderConfig.thirdPersonScale.y,
                    SwordRenderConfig.thirdPersonScale.z);
            // Rotations go X, then Y, then Z after translate and scale; reordering them changes
            // the final orientation.
            poseStack.m_252781_(Axis.f_252529_.m_252977_(SwordRenderConfig.thirdPersonRotate.x));
            poseStack.m_252781_(Axis.f_252436_.m_252977_(SwordRenderConfig.thirdPersonRotate.y));
            poseStack.m_252781_(Axis.f_252403_.m_252977_(SwordRenderConfig.thirdPersonRotate.z));
        } else if (transformType == ItemDisplayContext.FIRST_PERSON_RIGHT_HAND
                || transformType == ItemDisplayContext.FIRST_PERSON_LEFT_HAND) {
            poseStack.m_252880_(SwordRenderConfig.firstPersonTranslate.x, SwordRenderConfig.firstPersonTranslate.y,
                    SwordRenderConfig.firstPersonTranslate.z);
            poseStack.m_85841_(SwordRenderConfig.firstPersonScale.x, SwordRenderConfig.firstPersonScale.y,
                    SwordRenderConfig.firstPersonScale.z);
            poseStack.m_252781_(Axis.f_252529_.m_252977_(SwordRenderConfig.firstPersonRotate.x));
            poseStack.m_252781_(Axis.f_252436_.m_252977_(SwordRenderConfig.firstPersonRotate.y));
            poseStack.m_252781_(Axis.f_252403_.m_252977_(SwordRenderConfig.firstPersonRotate.z));
        }

        super.m_108829_(stack, transformType, poseStack, bufferSource, packedLight, packedOverlay);

        poseStack.m_85849_();
    }

    public ItemStack getCurrentStack() {
        return currentStack;
    }
}

/*
 * Renders the Telrora entity with GeckoLib and adds a summon and dismiss effect. For summon states
 * 3 and 4 it turns the dismiss timer into a progress from 0 to 1, draws a black disc and shaft at
 * the entity's feet, lowers the model into it and spawns ground particles. getRenderType picks
 * RenderType.m_110473_ for states below 2 and for states 3 and 4. The public static isManualRender
 * flag lets drawing go ahead during an active cutscene.
 */
package com.telrora.wheel.client.renderer;

import com.telrora.wheel.client.ClientCutsceneManager;
import com.telrora.wheel.client.renderer.layer.TelroraTransitionLayer;
import com.telrora.wheel.entity.TelroraEntity;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.Random;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.joml.Matrix4f;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class TelroraRenderer extends GeoEntityRenderer<TelroraEntity> {

    /**
     * Shared by every instance; when true, m_7392_ ignores the cutscene check and getRenderType
     * always returns m_110473_.
     */
    public static boolean isManualRender = false;

    private final Random random = new Random();

    public TelroraRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new TelroraModel());
        this.addRenderLayer(new TelroraTransitionLayer(this));
    }

    @Override
    public void m_7392_(TelroraEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
            MultiBufferSource bufferSource, int packedLight) {

        if (ClientCutsceneManager.isActive() && !isManualRender)
            return;

        int state = entity.getSummonState();

        if (state == 3 || state == 4) {

            float progress;
            float shadowScale;
            float sinkAmount;

            if (state == 3) {

                // State 3 runs forward: adding partialTick smooths motion between ticks, and a
                // timer at half of DISMISS_TICKS gives progress 0.5.
                float time = entity.getDismissTimer() + partialTick;
                progress = time / TelroraEntity.DISMISS_TICKS;
                progress = Mth.m_14036_(progress, 0.0f, 1.0f);

                // Three phases: the first 20% ramps shadowScale in over a quarter turn, the middle
                // 60% holds it at 1 while sinkAmount blends from 0 to 6, and the last 20% ramps
                // the shadow out with the model fully sunk.
                if (progress < 0.2f) {

                    shadowScale = Mth.m_14031_((progress / 0.2f) * (float) Math.PI / 2);
                    sinkAmount = 0.0f;
                } else if (progress < 0.8f) {

                    shadowScale = 1.0f;
                    float p = (progress - 0.2f) / 0.6f;
                    // Smoothstep 3p²−2p³ keeps 0.5 at 0.5 but flattens the ends, e.g. p 0.25
                    // becomes 0.15625, so the sink starts and stops gently.
                    p = p * p * (3f - 2f * p);
                    sinkAmount = Mth.m_14179_(p, 0.0f, 6.0f);
                } else {

                    shadowScale = Mth.m_14089_(((progress - 0.8f) / 0.2f) * (float) Math.PI / 2);
                    sinkAmount = 6.0f;
                }
            } else {

                // State 4 mirrors state 3: partialTick is subtracted and progress is 1 minus the
                // fraction, so a timer at DISMISS_TICKS gives progress 0; the model rises from 6
                // to 0 in the middle phase.
                float time = entity.getDismissTimer() - partialTick;
                progress = 1.0f - (time / TelroraEntity.DISMISS_TICKS);
                progress = Mth.m_14036_(progress, 0.0f, 1.0f);

                if (progress < 0.2f) {

                    shadowScale = Mth.m_14031_((progress / 0.2f) * (float) Math.PI / 2);
                    sinkAmount = 6.0f;
                } else if (progress < 0.8f) {

                    shadowScale = 1.0f;
                    float p = (progress - 0.2f) / 0.6f;
                    p = p * p * (3f - 2f * p);
                    sinkAmount = Mth.m_14179_(p, 6.0f, 0.0f);
                } else {

                    shadowScale = Mth.m_14089_(((progress - 0.8f) / 0.2f) * (float) Math.PI / 2);
                    sinkAmount = 0.0f;
                }
            }

            // Near-closed shadows (scale 0.05 or less) spawn no particles.
            if (shadowScale > 0.05f) {
                if (entity.m_9236_().f_46443_) {
                    float particleRadius = 2.8f * shadowScale;
                    // Particles are spawned per render call, three in the middle phase and one
                    // otherwise, so their rate follows the frame rate.
                    int particleCount = (progress > 0.2f && progress < 0.8f) ? 3 : 1;
                    for (int i = 0; i < particleCount; i++) {
                        // Distance is uniform in radius, not area, so points cluster toward the
                        // centre of the disc.
                        double angle = random.nextDouble() * Math.PI * 2;
                        double spawnDist = random.nextDouble() * particleRadius;

                        double spawnX = entity.m_20185_() + Math.cos(angle) * spawnDist;
                        double spawnZ = entity.m_20189_() + Math.sin(angle) * spawnDist;
                        double spawnY = entity.m_20186_() + 0.05;

                        entity.m_9236_().m_7106_(ParticleTypes.f_123765_,
                                spawnX, spawnY, spawnZ,
                                0, random.nextDouble() * 0.05, 0);

                        // About one in five spawn points also gets a second particle with a fixed
                        // upward speed of 0.1.
                        if (random.nextFloat() < 0.2f) {
                            entity.m_9236_().m_7106_(ParticleTypes.f_123783_,
                                    spawnX, spawnY, spawnZ,
                                    0, 0.1, 0);
                        }
                    }
                }
            }

            poseStack.m_85836_();

            // Only a MultiBufferSource.BufferSource gets m_109911_ before the portal is drawn
            // straight through the Tesselator.
            if (bufferSource instanceof MultiBufferSource.BufferSource source) {
                source.m_109911_();
            }

            // The portal is drawn before the sink translation, so it stays at the feet while only
            // the model moves down into the 32-deep shaft.
            this.renderShadowPortal(poseStack, bufferSource, shadowScale);

            poseStack.m_252880_(0.0F, -sinkAmount, 0.0F);

            super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);

            poseStack.m_85849_();

        } else {
            super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        }
    }

    /**
     * Draws with the current pose a black triangle-fan disc of radius 2.8 times scale just above
     * the feet, then black side walls down 32 units; culling is off so the inner walls show and
     * depth writes are off so it hides nothing drawn later.
     */
    private void renderShadowPortal(PoseStack poseStack, MultiBufferSource bufferSource, float scale) {
        if (scale <= 0.001f)
            return;

        if (bufferSource instanceof MultiBufferSource.BufferSource source) {
            source.m_109911_();
        }

        float baseRadius = 2.8f;
        float radius = baseRadius * scale;
        float depth = 32.0f;

        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::m_172811_);

        RenderSystem.disableCull();
        RenderSystem.depthMask(false);

        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        int segments = 48;

        buffer.m_166779_(VertexFormat.Mode.TRIANGLE_FAN, DefaultVertexFormat.f_85815_);

        buffer.m_252986_(matrix, 0, 0.01f, 0).m_6122_(0, 0, 0, 255).m_5752_();

        // Runs i to 48 inclusive so the last rim vertex repeats the first and closes the fan;
        // stopping at 47 would leave a 7.5-degree wedge open.
        for (int i = 0; i <= segments; i++) {
            double theta = i * 2 * Math.PI / segments;
            float x = (float) Math.cos(theta) * radius;
            float z = (float) Math.sin(theta) * radius;

            buffer.m_252986_(matrix, x, 0.01f, z).m_6122_(0, 0, 0, 255).m_5752_();
        }
        tesselator.m_85914_();

        // Each quad joins rim points i and i+1 at y 0.01 and at -depth, forming one wall strip; no
        // bottom cap is drawn.
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);

        for (int i = 0; i < segments; i++) {
            double theta1 = i * 2 * Math.PI / segments;
            double theta2 = (i + 1) * 2 * Math.PI / segments;

            float x1 = (float) Math.cos(theta1) * radius;
            float z1 = (float) Math.sin(theta1) * radius;

            float x2 = (float) Math.cos(theta2) * radius;
            float z2 = (float) Math.sin(theta2) * radius;

            buffer.m_252986_(matrix, x1, 0.01f, z1).m_6122_(0, 0, 0, 255).m_5752_();
            buffer.m_252986_(matrix, x1, -depth, z1).m_6122_(0, 0, 0, 255).m_5752_();
            buffer.m_252986_(matrix, x2, -depth, z2).m_6122_(0, 0, 0, 255).m_5752_();
            buffer.m_252986_(matrix, x2, 0.01f, z2).m_6122_(0, 0, 0, 255).m_5752_();
        }

        tesselator.m_85914_();

        // Restores depth writes, culling and blending, which would otherwise stay changed for
        // whatever renders next.
        RenderSystem.depthMask(true);
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    }

    @Override
    public RenderType getRenderType(TelroraEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource,
            float partialTick) {
        if (isManualRender) {
            return RenderType.m_110473_(texture);
        }

        // States below 2, 3 and 4 get m_110473_; only state 2 and states above 4 reach GeckoLib's
        // default.
        if (animatable.getSummonState() == 3 || animatable.getSummonState() == 4) {
            return RenderType.m_110473_(texture);
        }

        if (animatable.getSummonState() < 2) {
            return RenderType.m_110473_(texture);
        }

        return super.getRenderType(animatable, texture, bufferSource, partialTick);
    }
}

// Stand-in for GeckoLib 4's GeoRenderer: the render pipeline of the entity, item, block and armour renderers.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.*;
import java.util.List;
import net.minecraft.client.renderer.*;
import net.minecraft.resources.ResourceLocation;
import org.joml.*;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.*;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public interface GeoRenderer<T extends GeoAnimatable> {
    GeoModel<T> getGeoModel();
    List<GeoRenderLayer<T>> getRenderLayers();
    default void addRenderLayer(GeoRenderLayer<T> layer) { getRenderLayers().add(layer); }
    default ResourceLocation getTextureLocation(T animatable) { return getGeoModel().getTextureResource(animatable); }
    default RenderType getRenderType(T animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) { return getGeoModel().getRenderType(animatable, texture); }
    default long getInstanceId(T animatable) { return animatable.hashCode(); }
    // host: this render's AnimationState with the renderer's data (ITEMSTACK, ENTITY)
    default AnimationState<T> hostAnimationState(T animatable, float partialTick) { return new AnimationState<>(animatable, 0, 0, partialTick, false); }
    /**
     * Unlike GeckoLib's defaultRender, no preRender, postRender or render-event steps run here.
     */
    default void defaultRender(PoseStack poseStack, T animatable, MultiBufferSource bufferSource, float partialTick, int packedLight) {
        GeoModel<T> model = getGeoModel();
        BakedGeoModel baked = model.getBakedModel(model.getModelResource(animatable));
        ResourceLocation texture = getTextureLocation(animatable);
        model.handleAnimations(animatable, getInstanceId(animatable), hostAnimationState(animatable, partialTick));
        RenderType renderType = getRenderType(animatable, texture, bufferSource, partialTick);
        VertexConsumer buffer = bufferSource.m_6299_(renderType);
        int overlay = 655360; // OverlayTexture.NO_OVERLAY
        poseStack.m_85836_();
        actuallyRender(poseStack, animatable, baked, renderType, bufferSource, buffer, false, partialTick, packedLight, overlay, 1, 1, 1, 1);
        for (GeoRenderLayer<T> layer : getRenderLayers()) layer.render(poseStack, animatable, baked, renderType, bufferSource, buffer, partialTick, packedLight, overlay);
        poseStack.m_85849_();
    }
    default void actuallyRender(PoseStack poseStack, T animatable, BakedGeoModel model, RenderType renderType, MultiBufferSource bufferSource,
            VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        for (GeoBone bone : model.topLevelBones())
            renderRecursively(poseStack, animatable, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }
    default void reRender(BakedGeoModel model, PoseStack poseStack, MultiBufferSource bufferSource, T animatable, RenderType renderType,
            VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        actuallyRender(poseStack, animatable, model, renderType, bufferSource, buffer, true, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }
    default void renderRecursively(PoseStack poseStack, T animatable, GeoBone bone, RenderType renderType, MultiBufferSource bufferSource,
            VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        poseStack.m_85836_();
        // Of the bone only its pivot and three rotations are read, and of each cube only origin
        // and size, with u and w just 0 or 1 per corner, whereas GeckoLib also applies bone
        // position, scale and visibility, cube rotation and each face's UVs from the model.
        float[] p = bone.getPivot();
        poseStack.m_252880_(p[0] / 16, p[1] / 16, p[2] / 16);
        poseStack.m_252781_(new Quaternionf().rotateZ(bone.getRotZ()).rotateY(bone.getRotY()).rotateX(bone.getRotX()));
        poseStack.m_252880_(-p[0] / 16, -p[1] / 16, -p[2] / 16);
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        for (GeoBone.Cube cube : bone.getCubes())
            for (int face = 0; face < 6; face++)
                for (int v = 0; v < 4; v++) {
                    int axis = face / 2;
                    float[] c = new float[3], n = new float[3];
                    float u = v == 1 || v == 2 ? 1 : 0, w = v >= 2 ? 1 : 0;
                    c[axis] = face % 2;
                    c[(axis + 1) % 3] = u;
                    c[(axis + 2) % 3] = w;
                    n[axis] = face % 2 * 2 - 1;
                    for (int i = 0; i < 3; i++) c[i] = (cube.origin()[i] + c[i] * cube.size()[i]) / 16;
                    Vector4f at = new Vector4f(c[0], c[1], c[2], 1).mul(pose);
                    buffer.m_5954_(at.x, at.y, at.z, red, green, blue, alpha, u, w, packedOverlay, packedLight, n[0], n[1], n[2]);
                }
        if (!isReRender) for (GeoRenderLayer<T> layer : getRenderLayers())
            layer.renderForBone(poseStack, animatable, bone, renderType, bufferSource, buffer, partialTick, packedLight, packedOverlay);
        for (GeoBone child : bone.getChildBones())
            renderRecursively(poseStack, animatable, child, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
        poseStack.m_85849_();
    }
}

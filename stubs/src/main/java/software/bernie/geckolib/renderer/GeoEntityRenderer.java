// Stand-in for GeckoLib 4's GeoEntityRenderer: only the members this mod calls.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> implements GeoRenderer<T> {
    protected final List<GeoRenderLayer<T>> renderLayers = new ArrayList<>();
    protected final GeoModel<T> model;
    public GeoEntityRenderer(EntityRendererProvider.Context renderManager, GeoModel<T> model) { super(renderManager); this.model = model; }
    @Override public GeoModel<T> getGeoModel() { return model; }
    @Override public List<GeoRenderLayer<T>> getRenderLayers() { return renderLayers; }
    @Override public long getInstanceId(T animatable) { return animatable.m_19879_(); }
    @Override public ResourceLocation m_5478_(T animatable) { return getTextureLocation(animatable); }
    @Override // isMoving: moved horizontally since the last tick
    public AnimationState<T> hostAnimationState(T entity, float partialTick) {
        double dx = entity.m_20185_() - entity.f_19854_, dz = entity.m_20189_() - entity.f_19856_;
        // Both limb swing values are 0 here, whereas GeckoLib passes the entity's real limb swing.
        AnimationState<T> state = new AnimationState<>(entity, 0, 0, partialTick, dx * dx + dz * dz > 1.0E-6);
        state.setData(DataTickets.ENTITY, entity);
        return state;
    }
    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // There is no turn to the entity's body rotation and no name tag, both of which GeckoLib's
        // entity renderer gives.
        defaultRender(poseStack, entity, bufferSource, partialTick, packedLight);
    }
}

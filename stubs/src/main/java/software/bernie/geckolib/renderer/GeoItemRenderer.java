// Stand-in for GeckoLib 4's GeoItemRenderer: only the members this mod calls.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.*;
import net.minecraft.world.item.*;
import software.bernie.geckolib.animatable.*;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class GeoItemRenderer<T extends Item & GeoAnimatable> extends BlockEntityWithoutLevelRenderer implements GeoRenderer<T> {
    protected final List<GeoRenderLayer<T>> renderLayers = new ArrayList<>();
    protected final GeoModel<T> model;
    protected ItemStack currentItemStack;
    public GeoItemRenderer(GeoModel<T> model) { this.model = model; }
    @Override public GeoModel<T> getGeoModel() { return model; }
    @Override public List<GeoRenderLayer<T>> getRenderLayers() { return renderLayers; }
    @Override public long getInstanceId(T animatable) { return GeoItem.getId(currentItemStack); }
    @Override
    public AnimationState<T> hostAnimationState(T item, float partialTick) {
        AnimationState<T> state = new AnimationState<>(item, 0, 0, partialTick, false);
        state.setData(DataTickets.ITEMSTACK, currentItemStack);
        return state;
    }
    @Override @SuppressWarnings("unchecked")
    public void m_108829_(ItemStack stack, ItemDisplayContext transformType, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        currentItemStack = stack;
        // transformType and packedOverlay are ignored; GeckoLib keeps the perspective and centres
        // the model.
        defaultRender(poseStack, (T) stack.m_41720_(), bufferSource, Minecraft.m_91087_().m_91296_(), packedLight);
    }
}

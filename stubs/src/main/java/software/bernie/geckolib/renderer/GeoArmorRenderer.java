// Stand-in for GeckoLib 4's GeoArmorRenderer: only the members this mod calls, plus the host's armour draw hook.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import software.bernie.geckolib.animatable.*;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;
import standin.client.ArmorDrawable;

public class GeoArmorRenderer<T extends Item & GeoAnimatable> extends HumanoidModel<LivingEntity> implements GeoRenderer<T>, ArmorDrawable {
    protected final List<GeoRenderLayer<T>> renderLayers = new ArrayList<>();
    protected final GeoModel<T> model;
    protected Entity currentEntity;
    protected ItemStack currentStack;
    public GeoArmorRenderer(GeoModel<T> model) { this.model = model; }
    @Override public GeoModel<T> getGeoModel() { return model; }
    @Override public List<GeoRenderLayer<T>> getRenderLayers() { return renderLayers; }
    @Override public long getInstanceId(T animatable) { return GeoItem.getId(currentStack); }
    /**
     * slot and baseModel are ignored here, whereas GeckoLib keeps them to hide bones by slot and
     * to copy the base model's pose.
     */
    public void prepForRender(Entity entity, ItemStack stack, EquipmentSlot slot, HumanoidModel<?> baseModel) {
        currentEntity = entity;
        currentStack = stack;
    }
    @Override
    public AnimationState<T> hostAnimationState(T item, float partialTick) {
        AnimationState<T> state = new AnimationState<>(item, 0, 0, partialTick, false);
        state.setData(DataTickets.ITEMSTACK, currentStack);
        state.setData(DataTickets.ENTITY, currentEntity);
        return state;
    }
    @Override @SuppressWarnings("unchecked") // the host's draw of the prepared stack (Forge's armour layer)
    public void hostRenderArmor(PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        if (currentStack != null) defaultRender(poseStack, (T) currentStack.m_41720_(), buffers, Minecraft.m_91087_().m_91296_(), packedLight);
    }
}

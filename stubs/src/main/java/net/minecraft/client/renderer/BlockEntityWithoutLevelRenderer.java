// Stand-in for Minecraft 1.20.1's BlockEntityWithoutLevelRenderer: the item renderer base that custom item renderers extend.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class BlockEntityWithoutLevelRenderer {
    /**
     * Vanilla's constructor takes a BlockEntityRenderDispatcher and an EntityModelSet.
     */
    public BlockEntityWithoutLevelRenderer() {}
    /** renderByItem: vanilla draws its built-in items (shields, chests...) here; none of them exist in this host */
    public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack poseStack, MultiBufferSource buffers, int packedLight, int packedOverlay) {}
}

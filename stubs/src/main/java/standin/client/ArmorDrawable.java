// Stand-in host hook: an armour model the frame can draw (GeckoLib's armour renderer implements it, prepared by getHumanoidArmorModel).
package standin.client;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;

public interface ArmorDrawable {
    void hostRenderArmor(PoseStack poseStack, MultiBufferSource buffers, int packedLight);
}

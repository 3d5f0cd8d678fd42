// Stand-in for Forge 47's RenderPlayerEvent: fired around drawing a player (the vanilla player renderer does not exist here).
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public abstract class RenderPlayerEvent extends Event {
    private final Player player;
    private final float partialTick;
    private final PoseStack poseStack;
    /**
     * Buffers and packed light are dropped, while Forge exposes them, and the player renderer, as
     * getters.
     */
    protected RenderPlayerEvent(Player player, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        this.player = player; this.partialTick = partialTick; this.poseStack = poseStack;
    }
    public Player getEntity() { return player; }
    public float getPartialTick() { return partialTick; }
    public PoseStack getPoseStack() { return poseStack; }

    @Cancelable
    public static class Pre extends RenderPlayerEvent {
        public Pre(Player player, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight) { super(player, partialTick, poseStack, buffers, packedLight); }
    }
}

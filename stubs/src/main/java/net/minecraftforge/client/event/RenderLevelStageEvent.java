// Stand-in for Forge 47's RenderLevelStageEvent: fired at stages of the level render.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;
import net.minecraftforge.eventbus.api.Event;

public class RenderLevelStageEvent extends Event {
    private final Stage stage;
    private final PoseStack poseStack;
    private final float partialTick;
    private final Camera camera;
    /**
     * Forge's event also carries the level renderer, projection matrix, render tick and frustum.
     */
    public RenderLevelStageEvent(Stage stage, PoseStack poseStack, float partialTick, Camera camera) {
        this.stage = stage; this.poseStack = poseStack; this.partialTick = partialTick; this.camera = camera;
    }
    public Stage getStage() { return stage; }
    public PoseStack getPoseStack() { return poseStack; }
    public float getPartialTick() { return partialTick; }
    public Camera getCamera() { return camera; }

    /**
     * Forge defines more stages.
     */
    public static class Stage {
        public static final Stage AFTER_ENTITIES = new Stage("after_entities");
        public static final Stage AFTER_BLOCK_ENTITIES = new Stage("after_block_entities");
        public static final Stage AFTER_LEVEL = new Stage("after_level");
        private final String name;
        private Stage(String name) { this.name = name; }
        @Override public String toString() { return name; }
    }
}

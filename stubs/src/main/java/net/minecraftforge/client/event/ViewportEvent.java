// Stand-in for Forge 47's ViewportEvent: camera angles, fog distances and fog colour of a frame.
package net.minecraftforge.client.event;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public abstract class ViewportEvent extends Event {
    private final GameRenderer renderer;
    private final Camera camera;
    private final double partialTick;
    protected ViewportEvent(GameRenderer renderer, Camera camera, double partialTick) { this.renderer = renderer; this.camera = camera; this.partialTick = partialTick; }
    public GameRenderer getRenderer() { return renderer; }
    public Camera getCamera() { return camera; }
    public double getPartialTick() { return partialTick; }

    public static class ComputeCameraAngles extends ViewportEvent {
        private float yaw, pitch, roll;
        public ComputeCameraAngles(GameRenderer renderer, Camera camera, double partialTick, float yaw, float pitch, float roll) {
            super(renderer, camera, partialTick); this.yaw = yaw; this.pitch = pitch; this.roll = roll;
        }
        public float getYaw() { return yaw; } public void setYaw(float v) { yaw = v; }
        public float getPitch() { return pitch; } public void setPitch(float v) { pitch = v; }
        public float getRoll() { return roll; } public void setRoll(float v) { roll = v; }
    }

    /** Canceled: the distances set here are used, as Forge does. */
    @Cancelable
    public static class RenderFog extends ViewportEvent {
        private float near, far;
        /**
         * Fog mode, fog type and fog shape are absent, while Forge's event carries them and lets
         * the shape be set.
         */
        public RenderFog(GameRenderer renderer, Camera camera, double partialTick, float near, float far) { super(renderer, camera, partialTick); this.near = near; this.far = far; }
        public float getNearPlaneDistance() { return near; } public void setNearPlaneDistance(float v) { near = v; }
        public float getFarPlaneDistance() { return far; } public void setFarPlaneDistance(float v) { far = v; }
    }

    public static class ComputeFogColor extends ViewportEvent {
        private float red, green, blue;
        public ComputeFogColor(Camera camera, float partialTick, GameRenderer renderer, float red, float green, float blue) {
            super(renderer, camera, partialTick); this.red = red; this.green = green; this.blue = blue;
        }
        public float getRed() { return red; } public void setRed(float v) { red = v; }
        public float getGreen() { return green; } public void setGreen(float v) { green = v; }
        public float getBlue() { return blue; } public void setBlue(float v) { blue = v; }
    }
}

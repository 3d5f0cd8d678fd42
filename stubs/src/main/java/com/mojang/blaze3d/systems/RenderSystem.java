// Stand-in for Minecraft 1.20.1's RenderSystem: no OpenGL; the calls the mod makes only record the state.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;
import net.minecraft.client.renderer.ShaderInstance;

public class RenderSystem {
    public static boolean blend, depthTest = true, cull = true, depthMask = true;
    public static ShaderInstance shader;
    public static final float[] shaderColor = {1, 1, 1, 1};
    public static void enableBlend() { blend = true; }
    public static void disableBlend() { blend = false; }
    /**
     * Empty here, so nothing is set, while Minecraft's sets source-alpha, one-minus-source-alpha
     * blending.
     */
    public static void defaultBlendFunc() {}
    public static void enableDepthTest() { depthTest = true; }
    public static void disableDepthTest() { depthTest = false; }
    public static void enableCull() { cull = true; }
    public static void disableCull() { cull = false; }
    public static void depthMask(boolean mask) { depthMask = mask; }
    public static void setShader(Supplier<ShaderInstance> supplier) { shader = supplier.get(); }
    public static void setShaderColor(float r, float g, float b, float a) { shaderColor[0] = r; shaderColor[1] = g; shaderColor[2] = b; shaderColor[3] = a; }
}

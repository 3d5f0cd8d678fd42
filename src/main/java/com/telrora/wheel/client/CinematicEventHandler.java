/*
 * Applies CinematicManager's state to the client: black letterbox bars over the GUI, a camera
 * turned toward the stored target with shake added, and an overridden FOV option. The tick handler
 * calls update first, so a cinematic past its duration stops before the FOV is written again.
 */
package com.telrora.wheel.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "mahoragawheel", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class CinematicEventHandler {
    
    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        if (!CinematicManager.isActive()) {
            return;
        }
        
        Minecraft mc = Minecraft.m_91087_();
        GuiGraphics guiGraphics = event.getGuiGraphics();
        int width = mc.m_91268_().m_85445_();
        int height = mc.m_91268_().m_85446_();
        float letterboxHeight = CinematicManager.getLetterboxHeight();
        
        // The letterbox fraction rises to 0.15 over the first second, e.g. a 480-pixel-tall window
        // gets 72-pixel bars.
        int barHeight = (int)(height * letterboxHeight);
        
        // Opaque black bars, each barHeight tall, are drawn at the top and bottom edges.
        guiGraphics.m_280509_(0, 0, width, barHeight, 0xFF000000);
        guiGraphics.m_280509_(0, height - barHeight, width, height, 0xFF000000);
    }
    
    @SubscribeEvent
    public static void onCameraSetup(ViewportEvent.ComputeCameraAngles event) {
        if (!CinematicManager.isActive()) {
            return;
        }
        
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;
        
        // Eye position at partial tick 1.0, the base for the direction toward the target.
        Vec3 eyePos = player.m_20299_(1.0f);
        Vec3 lookTarget = CinematicManager.getLookAtTarget();
        
        // With no target the camera angles are left as the game computed them.
        if (lookTarget != null) {
            double dx = lookTarget.f_82479_ - eyePos.f_82479_;
            double dy = lookTarget.f_82480_ - eyePos.f_82480_;
            double dz = lookTarget.f_82481_ - eyePos.f_82481_;
            
            double horizontalDist = Math.sqrt(dx * dx + dz * dz);
            // Clamped so a target straight above or below still gives a finite pitch of about ±90
            // degrees.
            if (horizontalDist < 1e-6) horizontalDist = 1e-6;
            
            // With atan2(-dx, dz), a target toward +Z gives yaw 0 and one toward -X gives 90. A
            // target above (dy > 0) gives negative pitch.
            float yaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
            float pitch = (float) Math.toDegrees(Math.atan2(-dy, horizontalDist));
            
            Vec3 shake = CinematicManager.getScreenShake();
            // Shake components stay within ±0.02, so after scaling by 5 the offset is at most ±0.1
            // degrees.
            pitch += shake.f_82480_ * 5.0;
            yaw += shake.f_82479_ * 5.0;
            
            event.setYaw(yaw);
            event.setPitch(pitch);
        }
    }
    
    @SubscribeEvent
    public static void onClientTickEnd(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            // update may stop the cinematic, so isActive is checked only after it.
            CinematicManager.update();
            
            if (CinematicManager.isActive()) {
                Minecraft mc = Minecraft.m_91087_();
                float fov = CinematicManager.getCurrentFOV();
                // Writes the FOV option every active tick, truncated to an int; stopCinematic puts
                // the saved value back.
                mc.f_91066_.m_231837_().m_231514_((int)fov);
            }
        }
    }
}

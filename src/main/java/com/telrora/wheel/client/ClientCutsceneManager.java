/*
 * Plays a scripted ritual cutscene on the client. startCutscene stores the summoner's position and
 * flat facing, builds an effigy that wears the summoner's equipment, drops the summoner 1000
 * blocks down and hands the view to a camera entity whose id the server supplies. Forge event
 * handlers then tick the local entities, look up Telrora, place and aim the camera, blacken the
 * fog and surroundings, draw the effigy, creatures and Telrora by hand with scaled alpha, and
 * swallow movement and interaction input. stopCutscene undoes the position and camera changes and
 * drops the references, and the public getters turn elapsed ticks into fade values for other
 * render code.
 */
package com.telrora.wheel.client;

import com.telrora.wheel.client.renderer.TelroraModel;
import com.telrora.wheel.client.renderer.TelroraRenderer;
import com.telrora.wheel.entity.TelroraEntity;
import com.telrora.wheel.entity.RitualCreaturesEntity;
import com.telrora.wheel.entity.RitualEffigyEntity;
import com.telrora.wheel.init.ModEntities;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

import org.joml.Matrix4f;

/**
 * Client-only cutscene driven entirely from static state, so only one cutscene runs at a time. All
 * timing is elapsed ticks since startTime: darkness and creatures fade in over 120-160, Telrora
 * fades in over 160-200, the cocoon-to-main crossfade runs 430-470, and the cutscene stops once
 * elapsed passes 500.
 */
@Mod.EventBusSubscriber(Dist.CLIENT)
public class ClientCutsceneManager {
    // 总动画时间：25秒 = 500 ticks
    private static boolean active = false;
    /**
     * World game time captured by startCutscene. Every elapsed value in this class is current game
     * time minus this, so it only means something while active is true.
     */
    private static long startTime = 0;
    /**
     * onClientTick compares with a strict greater-than, so the stop happens on the first tick
     * where elapsed reaches 501.
     */
    private static final long DURATION_TICKS = 500;
    
    /**
     * Also where the darkness ramp begins: getDarkness and the creature alpha both count from this
     * tick.
     */
    private static final long CREATURE_SPAWN_TICK = 120; // 6s
    private static final long TELRORA_START_TICK = 160; // 8s
    /**
     * Shared fade length for the creature alpha, the Telrora alpha, getDarkness and
     * getCocoonAgeAlpha, so changing it retimes all four at once.
     */
    private static final long CREATURE_FADE_DURATION = 40; // 2s
    
    private static final long SHADOW_START_TICK = 70; 
    private static final long SHADOW_SPREAD_DURATION = 430; 
    
    /**
     * With the 40-tick duration the crossfade ends at tick 470, 30 ticks before the cutscene
     * stops.
     */
    private static final long COCOON_TRANSITION_START = 430; 
    private static final long COCOON_TRANSITION_DURATION = 40; 
    
    /**
     * Saved by startCutscene and put back by stopCutscene. They are not cleared afterwards, so the
     * next start overwrites them.
     */
    private static CameraType originalCameraType;
    private static Entity originalCameraEntity;
    
    /**
     * Id of the camera entity supplied by the server, and -1 while no cutscene runs.
     */
    private static int cameraEntityId = -1;
    /**
     * The effigy and the creatures are created by this class rather than found in the level, so
     * this class ticks them in onClientTick and draws them in onRenderLevel.
     */
    private static RitualEffigyEntity effigy;
    private static RitualCreaturesEntity creatures;
    /**
     * Unlike the other two, this is found in the level by a box search once elapsed reaches 160,
     * so it stays null until such an entity exists near the saved position.
     */
    private static TelroraEntity telrora; // 引用摩诃罗迦实体
    
    // 记录施法者的初始视角状态
    private static Vec3 originalPlayerPos;
    /**
     * Horizontal unit vector of the summoner's look at start. The camera is pushed along it, so it
     * sits in front of the summoner looking back. Example: look (0.6, -0.5, 0.8) flattens to (0.6,
     * 0, 0.8), which already has length 1.
     */
    private static Vec3 originalFrontVector;
    // 记录召唤者
    private static Player summoner;

    /**
     * Used only for the particle spawn chance and the particle offsets around Telrora.
     */
    private static final Random random = new Random(); 

    /**
     * Stays null if all three lookups in the static block fail. onCameraSetup then returns early,
     * and the camera keeps the position the game gives it.
     */
    private static Method setPositionMethod;
    
    static {
        try {
            // Three lookups are tried in turn: this name, then a setPosition taking one Vec3, then
            // a setPosition taking three doubles. onCameraSetup checks the parameter count of
            // whichever one is found to pick how to call it.
            setPositionMethod = ObfuscationReflectionHelper.findMethod(Camera.class, "m_90585_", Vec3.class);
        } catch (Exception e) {
            // Fallback for non-mapped environments
            try {
                setPositionMethod = Camera.class.getDeclaredMethod("setPosition", Vec3.class);
                // setAccessible is needed because getDeclaredMethod can return a non-public
                // method, which invoke would otherwise refuse to call.
                setPositionMethod.setAccessible(true);
            } catch (Exception ex) {
                try {
                    setPositionMethod = Camera.class.getDeclaredMethod("setPosition", double.class, double.class, double.class);
                    setPositionMethod.setAccessible(true);
                } catch (Exception ex2) {
                    // Only the last failure is printed. Earlier failures just move on to the next
                    // lookup.
                    ex2.printStackTrace();
                }
            }
        }
    }
    
    // 公开的 API
    public static boolean isActive() {
        return active;
    }
    
    public static boolean isCutsceneTelrora(Entity entity) {
        // Compares by reference, so only the exact instance captured in onClientTick matches, not
        // any other Telrora entity.
        return active && telrora != null && entity == telrora;
    }
    
    /**
     * Ramps from 0 to 1 over the first 20 ticks and back toward 0 over the last 20. Example:
     * elapsed 10 gives 0.5, elapsed 490 gives (500 - 490) / 20 = 0.5, and anything in between
     * gives 1.
     */
    public static float getProgress() {
        if (!active) return 0f;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return 0f;
        long elapsedTime = mc.f_91073_.m_46467_() - startTime;
        
        // 开始和结束的 20 tick 内平滑过渡进度
        if (elapsedTime < 20) return elapsedTime / 20.0f;
        if (elapsedTime > DURATION_TICKS - 20) return (DURATION_TICKS - elapsedTime) / 20.0f;
        return 1.0f;
    }

    /**
     * Raw elapsed ticks with no partial-tick smoothing. It returns 0 when inactive or when there
     * is no level, and that value cannot be told apart from the first tick.
     */
    public static long getCutsceneTick() {
        if (!active) return 0;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return 0;
        return mc.f_91073_.m_46467_() - startTime;
    }

    /**
     * Returns 1 when inactive and falls linearly to 0 over the first 40 ticks. Example: elapsed 20
     * gives 1 - 0.5 = 0.5, and from elapsed 40 on it stays at 0.
     */
    public static float getWheelFadeOutAlpha() {
        if (!active) return 1.0f;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return 1.0f;
        long elapsedTime = mc.f_91073_.m_46467_() - startTime;
        
        return 1.0f - Mth.m_14036_(elapsedTime / 40.0f, 0f, 1f);
    }
    
    public static float getCocoonTransitionProgress(float partialTick) {
        if (!active) return 0f;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return 0f;
        long current = mc.f_91073_.m_46467_() - startTime;
        // partialTick is added so the crossfade moves smoothly between ticks. Example: elapsed 450
        // with partialTick 0 gives (450 - 430) / 40 = 0.5. Before 430 the clamp holds it at 0, and
        // from 470 on it holds at 1.
        return Mth.m_14036_((current - COCOON_TRANSITION_START + partialTick) / COCOON_TRANSITION_DURATION, 0f, 1f);
    }
    
    public static float getCocoonAgeAlpha(float partialTick) {
        if (!active) return 0f;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return 0f;
        long current = mc.f_91073_.m_46467_() - startTime;
        // Same logic as Telrora appearance
        float age = current - TELRORA_START_TICK + partialTick;
        // Same 40-tick window as the Telrora alpha in onRenderLevel. Keep the two in step, or the
        // cocoon and Telrora fade apart.
        return Mth.m_14036_(age / CREATURE_FADE_DURATION, 0f, 1f);
    }

    /**
     * Shared by the fog colour and the black cube in onRenderLevel, so both darken together.
     * Example: elapsed 140 gives (140 - 120) / 40 = 0.5. Below tick 120 the ratio is negative and
     * clamps to 0, so no cube is drawn.
     */
    public static float getDarkness(float partialTick) {
        if (!active) return 0.0f;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return 0.0f;
        long current = mc.f_91073_.m_46467_() - startTime;
        float darkenProgress = (current - CREATURE_SPAWN_TICK + partialTick) / CREATURE_FADE_DURATION;
        return Mth.m_14036_(darkenProgress, 0.0f, 1.0f);
    }

    /**
     * Returns without changing any state when there is no level or local player. Calling it while
     * a cutscene runs overwrites the saved state, including the saved camera entity, with the
     * current one.
     */
    public static void startCutscene(int serverCameraEntityId, int summonerId) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;
        
        // 获取召唤者实体
        summoner = (Player) mc.f_91073_.m_6815_(summonerId);
        // Returns before active is set, so a missing summoner leaves everything as it was.
        if (summoner == null) return;

        active = true;
        // All timers count from here, so elapsed is 0 on the starting tick.
        startTime = mc.f_91073_.m_46467_();
        cameraEntityId = serverCameraEntityId;
        
        // 记录施法者的状态
        originalPlayerPos = summoner.m_20182_();
        Vec3 look = summoner.m_20154_();
        // Y is dropped before normalising, so the camera stays level with the eye point whatever
        // the summoner's pitch.
        originalFrontVector = new Vec3(look.f_82479_, 0, look.f_82481_).m_82541_();
        
        // 创建 Effigy
        effigy = ModEntities.RITUAL_EFFIGY.get().m_20615_(mc.f_91073_);
        if (effigy != null) {
            // Setting the previous-position fields to the same point keeps the partial-tick
            // interpolation in onRenderLevel from sliding the effigy in from the fresh entity's
            // default previous position.
            effigy.m_6034_(originalPlayerPos.f_82479_, originalPlayerPos.f_82480_, originalPlayerPos.f_82481_);
            effigy.f_19854_ = originalPlayerPos.f_82479_;
            effigy.f_19855_ = originalPlayerPos.f_82480_;
            effigy.f_19856_ = originalPlayerPos.f_82481_;
            
            // The body, head and previous rotations are all set to 180 so no interpolated turn
            // shows. onRenderLevel sets them again on every frame.
            float yaw = 180.0f;
            effigy.m_146922_(yaw);
            effigy.f_19859_ = yaw;
            effigy.f_20883_ = yaw;
            effigy.f_20884_ = yaw;
            effigy.f_20885_ = yaw;
            effigy.f_20886_ = yaw;
            
            // onClientTick overwrites this with the elapsed tick on every tick, so the effigy's
            // age follows the cutscene clock.
            effigy.f_19797_ = 0;
            effigy.setSummonerUUID(summoner.m_20148_());
            
            // 复制穿戴装备给 Effigy
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                ItemStack stack = summoner.m_6844_(slot);
                // Empty slots are skipped, so the effigy keeps its own item in them.
                if (!stack.m_41619_()) {
                    effigy.m_8061_(slot, stack.m_41777_());
                }
            }

            // 将施法者传送到地下，消除与 Effigy 的重叠
            // 保持 XZ 不变，只改 Y
            summoner.m_6034_(originalPlayerPos.f_82479_, originalPlayerPos.f_82480_ - 1000.0, originalPlayerPos.f_82481_);
        }
        
        // 保存原摄像机状态
        originalCameraType = mc.f_91066_.m_92176_();
        // Saved before the switch so stopCutscene can restore the view entity and the perspective.
        originalCameraEntity = mc.m_91288_();
        
        // The camera entity must already exist on this client. If it does not, stopCutscene undoes
        // everything at once, which also moves the summoner back up.
        Entity camera = mc.f_91073_.m_6815_(cameraEntityId);
        if (camera != null) {
            mc.m_91118_(camera);
            // 使用 BACK 视角，位置在 CameraSetup 中强制修改
            mc.f_91066_.m_92157_(CameraType.THIRD_PERSON_BACK);
        } else {
            stopCutscene();
        }
    }

    /**
     * Does nothing when inactive, so a second call returns at once.
     */
    public static void stopCutscene() {
        if (!active) return;
        Minecraft mc = Minecraft.m_91087_();
        // Cleared before the restores, so any handler that runs afterwards sees the cutscene as
        // over.
        active = false;
        
        // 恢复施法者的位置 (传送回来)
        if (summoner != null && originalPlayerPos != null) {
            summoner.m_6034_(originalPlayerPos.f_82479_, originalPlayerPos.f_82480_, originalPlayerPos.f_82481_);
        }

        if (mc.f_91074_ != null) {
            // The camera is restored only while a local player exists. If the player is gone, this
            // step is skipped.
            if (originalCameraEntity != null) mc.m_91118_(originalCameraEntity);
            if (originalCameraType != null) mc.f_91066_.m_92157_(originalCameraType);
        }
        // Dropping these references stops onRenderLevel from drawing the local entities and lets
        // the next start search for a fresh Telrora.
        effigy = null;
        creatures = null;
        telrora = null;
        cameraEntityId = -1;
        summoner = null;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Runs once per client tick, in the END phase only.
        if (event.phase != TickEvent.Phase.END || !active) return;
        Minecraft mc = Minecraft.m_91087_();
        // Losing the level or the player ends the cutscene at once, so the code below never reads
        // a null level.
        if (mc.f_91073_ == null || mc.f_91074_ == null) { stopCutscene(); return; }

        // 每 Tick 将施法者保持在原位置下方 1000 格处
        if (summoner != null && originalPlayerPos != null) {
            // Repeated every tick so the summoner cannot drift back to the effigy's spot while the
            // cutscene runs.
            summoner.m_6034_(originalPlayerPos.f_82479_, originalPlayerPos.f_82480_ - 1000.0, originalPlayerPos.f_82481_);
        }
        
        long elapsedTime = mc.f_91073_.m_46467_() - startTime;

        if (effigy != null) {
            // The tick count is forced from the cutscene clock before each tick, so the effigy
            // always ticks with an age equal to elapsed.
            effigy.f_19797_ = (int)elapsedTime;
            effigy.m_8119_();
        }
        
        if (creatures != null) {
            // Age counts from the spawn tick. Because this block runs before the creation block,
            // the first tick happens one client tick after creation, with an age of 1 or more.
            creatures.f_19797_ = (int)(elapsedTime - CREATURE_SPAWN_TICK);
            creatures.m_8119_();
        }

        // 在 6秒 (120 ticks) 时生成 Creatures
        if (elapsedTime >= CREATURE_SPAWN_TICK && creatures == null) {
            // Created once, on the first tick where elapsed reaches 120, at the same spot and with
            // the same facing as the effigy.
            creatures = ModEntities.RITUAL_CREATURES.get().m_20615_(mc.f_91073_);
            if (creatures != null) {
                creatures.m_6034_(originalPlayerPos.f_82479_, originalPlayerPos.f_82480_, originalPlayerPos.f_82481_);
                creatures.f_19854_ = originalPlayerPos.f_82479_;
                creatures.f_19855_ = originalPlayerPos.f_82480_;
                creatures.f_19856_ = originalPlayerPos.f_82481_;
                
                float yaw = 180.0f;
                creatures.m_146922_(yaw);
                creatures.f_19859_ = yaw;
                creatures.f_20883_ = yaw;
                creatures.f_20884_ = yaw;
                creatures.f_20885_ = yaw;
                creatures.f_20886_ = yaw;
            }
        }
        
        // 捕获或寻找摩诃罗迦实体
        // 在 Telrora 出现时查找
        if (telrora == null && elapsedTime >= TELRORA_START_TICK) {
            // Searches a 4-block cube centred 3 blocks toward +Z from the saved position,
            // whichever way the summoner faced, and takes the first match. The search repeats
            // every tick until one is found.
            Vec3 searchPos = originalPlayerPos.m_82520_(0, 0, 3.0);
            AABB searchBox = new AABB(searchPos.f_82479_ - 2, searchPos.f_82480_ - 2, searchPos.f_82481_ - 2, 
                                      searchPos.f_82479_ + 2, searchPos.f_82480_ + 2, searchPos.f_82481_ + 2);
            List<TelroraEntity> mahoragas = mc.f_91073_.m_45976_(TelroraEntity.class, searchBox);
            if (!mahoragas.isEmpty()) {
                telrora = mahoragas.get(0);
            }
        }
        
        // 召唤状态小于 2 时，在 Telrora 周围持续生成粒子
        if (telrora != null && telrora.getSummonState() < 2) {
             // Each spawn point lies within ±1 of a point 1.5 above Telrora. Velocity is 0.05
             // times that offset, so particles drift outward at up to 0.05 per axis.
             if (random.nextInt(5) == 0) { // 每 tick 1/5 概率
                 double x = telrora.m_20185_() + (random.nextDouble() - 0.5) * 2.0;
                 double y = telrora.m_20186_() + 1.5 + (random.nextDouble() - 0.5) * 2.0;
                 double z = telrora.m_20189_() + (random.nextDouble() - 0.5) * 2.0;
                 double dx = (x - telrora.m_20185_()) * 0.05;
                 double dy = (y - (telrora.m_20186_() + 1.5)) * 0.05;
                 double dz = (z - telrora.m_20189_()) * 0.05;
                 mc.f_91073_.m_7106_(ParticleTypes.f_123810_, x, y, z, dx, dy, dz);
             }
        }
        
        // Checked last, so on the final tick the entities are still ticked and the Telrora search
        // still runs before everything is cleared.
        if (elapsedTime > DURATION_TICKS) stopCutscene();
    }

    // --- Camera Logic ---

    @SubscribeEvent
    public static void onCameraSetup(ViewportEvent.ComputeCameraAngles event) {
        // Returns without touching the camera unless a cutscene is active, the setter was found,
        // and both the summoner and the saved position are known.
        if (!active || setPositionMethod == null || originalPlayerPos == null || summoner == null || Minecraft.m_91087_().f_91074_ == null) return;
        Minecraft mc = Minecraft.m_91087_();
        float partialTick = (float) event.getPartialTick();
        long ticks = (mc.f_91073_.m_46467_() - startTime);
        // Progress over the whole 500 ticks. Example: tick 250 gives 0.5 and a distance of 2 + 0.5
        // * 8 = 6 blocks.
        float progress = Mth.m_14036_((ticks + partialTick) / DURATION_TICKS, 0.0f, 1.0f);
        
        // 摄像机距离随进度从 2 拉远到 10
        double distance = Mth.m_14139_(progress, 2.0, 10.0);
        
        // 目标点：施法者眼睛高度 (使用缓存的 summoner)
        Vec3 targetPos = originalPlayerPos.m_82520_(0, summoner.m_20192_(), 0);
        
        // 摄像机新位置 = 目标 + (水平视线方向 * 距离)
        Vec3 cameraPos = targetPos.m_82549_(originalFrontVector.m_82490_(distance));
        
        // 强制设置位置
        try {
            // Picks the call form that matches whichever lookup succeeded. A failed invoke is
            // printed, and the camera keeps its earlier position but still gets the angles below.
            if (setPositionMethod.getParameterCount() == 1) {
                setPositionMethod.invoke(event.getCamera(), cameraPos);
            } else {
                setPositionMethod.invoke(event.getCamera(), cameraPos.f_82479_, cameraPos.f_82480_, cameraPos.f_82481_);
            }
        } catch (Exception e) { e.printStackTrace(); }

        // 强制 LookAt (对准目标点)
        Vec3 dir = targetPos.m_82546_(cameraPos).m_82541_();
        // The angles come from the unit direction back to the eye point. Example: front vector (1,
        // 0, 0) puts the camera on +X, so dir is (-1, 0, 0), which gives a pitch of 0 and a yaw of
        // atan2(1, 0) = 90 degrees.
        double pitch = Math.asin(-dir.f_82480_);
        double yaw = Math.atan2(-dir.f_82479_, dir.f_82481_);
        
        event.setPitch((float) Math.toDegrees(pitch));
        event.setYaw((float) Math.toDegrees(yaw));
        // A roll of 0 keeps the horizon level in the cutscene view.
        event.setRoll(0);
    }
    
    // 调整雾效距离
    @SubscribeEvent
    public static void onRenderFog(ViewportEvent.RenderFog event) {
        if (!active) return;
        
        // Fog reaches full density at 50 blocks, which equals the half-size of the black cube in
        // onRenderLevel. It begins at 37.5 blocks.
        float clearRadius = 50.0f;
        
        event.setNearPlaneDistance(clearRadius * 0.75f);
        event.setFarPlaneDistance(clearRadius);
        event.setCanceled(true); // 使设置的雾距离生效
    }

    @SubscribeEvent
    public static void onFogColor(ViewportEvent.ComputeFogColor event) {
        if (!active) return;
        float darkness = getDarkness((float)event.getPartialTick());
        // Blends each channel toward black by the darkness value. At 0.5 a red of 0.8 becomes 0.4,
        // and at 1 every channel is 0.
        float r = Mth.m_14179_(darkness, event.getRed(), 0.0f);
        float g = Mth.m_14179_(darkness, event.getGreen(), 0.0f);
        float b = Mth.m_14179_(darkness, event.getBlue(), 0.0f);
        event.setRed(r);
        event.setGreen(g);
        event.setBlue(b);
    }

    // --- Rendering Logic ---

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // Runs only at the after-entities stage, so the level and its entities are already drawn
        // and the black cube and manual entities go on top of them.
        if (!active || event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES) return;
        Minecraft mc = Minecraft.m_91087_();
        PoseStack poseStack = event.getPoseStack();
        // Every manual entity below is translated by its position minus this camera position,
        // giving the camera-relative offset the renderers draw at.
        Vec3 cameraPos = mc.f_91063_.m_109153_().m_90583_();

        float defaultYaw = 180.0f;
        // The same light value is passed to all three manual renders.
        int fullBright = 0xF000F0; 

        // 1. Render Darkness
        float darkness = getDarkness(event.getPartialTick());
        if (darkness > 0.0f) {
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            // Depth test and culling are switched off so the cube's faces draw over everything
            // already rendered, from inside the cube and whatever their depth. Both are switched
            // back on after the draw.
            RenderSystem.disableDepthTest();
            RenderSystem.disableCull();
            RenderSystem.setShader(GameRenderer::m_172811_);
            Tesselator tesselator = Tesselator.m_85913_();
            BufferBuilder bufferbuilder = tesselator.m_85915_();
            float alpha = darkness; 
            // Pushed here and popped after the draw so the shared pose stack is unchanged for the
            // entity draws that follow.
            poseStack.m_85836_();
            Matrix4f matrix = poseStack.m_85850_().m_252922_();
            bufferbuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
            // A cube of half-size 50 around the pose origin, drawn as six quads of four vertices
            // each, all black with the darkness as alpha. Example: a darkness of 0.5 with the
            // default blend halves the brightness of the scene behind it.
            float s = 50.0F;
            bufferbuilder.m_252986_(matrix, -s, -s, -s).m_85950_(0, 0, 0, alpha).m_5752_();
            bufferbuilder.m_252986_(matrix, -s, s, -s).m_85950_(0, 0, 0, alpha).m_5752_();
            bufferbuilder.m_252986_(matrix, s, s, -s).m_85950_(0, 0, 0, alpha).m_5752_();
            bufferbuilder.m_252986_(matrix, s, -s, -s).m_85950_(0, 0, 0, alpha).m_5752_();
            bufferbuilder.m_252986_(matrix, -s, -s, s).m_85950_(0, 0, 0, alpha).m_5752_();
            bufferbuilder.m_252986_(matrix, s, -s, s).m_85950_(0, 0, 0, alpha).m_5752_();
            bufferbuilder.m_252986_(matrix, s, s, s).m_85950_(0, 0, 0, alpha).m_5752_();
            bufferbuilder.m_252986_(matrix, -s, s, s).m_85950_(0, 0, 0, alpha).m_5752_();
            bufferbuilder.m_252986_(matrix, -s, -s, -s).m_85950_(0, 0, 0, alpha).m_5752_();
            bufferbuilder.m_252986_(matrix, s, -s, -s).m_85950_(0, 0, 0, alpha).m_5752_();
            bufferbuilder.m_252986_(matrix, s, -s, s).m_85950_(0, 0, 0, alpha).m_5752_();
            bufferbuilder.m_252986_(matrix, -s, -s, s).m_85950_(0, 0, 0, alpha).m_5752_();
            bufferbuilder.m_252986_(matrix, -s, s, -s).m_85950_(0, 0, 0, alpha).m_5752_();
            bufferbuilder.m_252986_(matrix, -s, s, s).m_85950_(0, 0, 0, alpha).m_5752_();
            bufferbuilder.m_252986_(matrix, s, s, s).m_85950_(0, 0, 0, alpha).m_5752_();
            bufferbuilder.m_252986_(matrix, s, s, -s).m_85950_(0, 0, 0, alpha).m_5752_();
            bufferbuilder.m_252986_(matrix, -s, -s, -s).m_85950_(0, 0, 0, alpha).m_5752_();
            bufferbuilder.m_252986_(matrix, -s, -s, s).m_85950_(0, 0, 0, alpha).m_5752_();
            bufferbuilder.m_252986_(matrix, -s, s, s).m_85950_(0, 0, 0, alpha).m_5752_();
            bufferbuilder.m_252986_(matrix, -s, s, -s).m_85950_(0, 0, 0, alpha).m_5752_();
            bufferbuilder.m_252986_(matrix, s, -s, -s).m_85950_(0, 0, 0, alpha).m_5752_();
            bufferbuilder.m_252986_(matrix, s, s, -s).m_85950_(0, 0, 0, alpha).m_5752_();
            bufferbuilder.m_252986_(matrix, s, s, s).m_85950_(0, 0, 0, alpha).m_5752_();
            bufferbuilder.m_252986_(matrix, s, -s, s).m_85950_(0, 0, 0, alpha).m_5752_();
            // Draws the batch immediately, before the entities below, so they appear in front of
            // the black.
            tesselator.m_85914_();
            poseStack.m_85849_();
            RenderSystem.enableCull();
            RenderSystem.enableDepthTest();
            RenderSystem.disableBlend();
        }

        // 2. Render Effigy
        if (effigy != null) {
            EntityRenderer<? super RitualEffigyEntity> renderer = mc.m_91290_().m_114382_(effigy);
            if (renderer != null) {
                // Yaw is forced to 180 on every frame, so nothing done in the effigy's tick can
                // turn it.
                effigy.m_146922_(defaultYaw);
                effigy.f_19859_ = defaultYaw;
                effigy.f_20883_ = defaultYaw;
                effigy.f_20884_ = defaultYaw;
                effigy.f_20885_ = defaultYaw;
                effigy.f_20886_ = defaultYaw;

                poseStack.m_85836_();
                // Position is interpolated between the previous and current values by partialTick
                // so the movement stays smooth between ticks.
                double lerpX = Mth.m_14139_(event.getPartialTick(), effigy.f_19854_, effigy.m_20185_());
                double lerpY = Mth.m_14139_(event.getPartialTick(), effigy.f_19855_, effigy.m_20186_());
                double lerpZ = Mth.m_14139_(event.getPartialTick(), effigy.f_19856_, effigy.m_20189_());
                poseStack.m_85837_(lerpX - cameraPos.f_82479_, lerpY - cameraPos.f_82480_, lerpZ - cameraPos.f_82481_);
                renderer.m_7392_(effigy, 0.0f, event.getPartialTick(), poseStack, mc.m_91269_().m_110104_(), fullBright);
                poseStack.m_85849_();
            }
        }

        // 3. Render Creatures
        if (creatures != null) {
            EntityRenderer<? super RitualCreaturesEntity> renderer = mc.m_91290_().m_114382_(creatures);
            if (renderer != null) {
                creatures.m_146922_(defaultYaw);
                creatures.f_19859_ = defaultYaw;
                creatures.f_20883_ = defaultYaw;
                creatures.f_20884_ = defaultYaw;
                creatures.f_20885_ = defaultYaw;
                creatures.f_20886_ = defaultYaw;

                poseStack.m_85836_();
                double lerpX = Mth.m_14139_(event.getPartialTick(), creatures.f_19854_, creatures.m_20185_());
                double lerpY = Mth.m_14139_(event.getPartialTick(), creatures.f_19855_, creatures.m_20186_());
                double lerpZ = Mth.m_14139_(event.getPartialTick(), creatures.f_19856_, creatures.m_20189_());
                poseStack.m_85837_(lerpX - cameraPos.f_82479_, lerpY - cameraPos.f_82480_, lerpZ - cameraPos.f_82481_);
                
                // 计算透明度
                long elapsedTime = mc.f_91073_.m_46467_() - startTime;
                // Example: elapsed 130 with partialTick 0 gives 10 / 40 = 0.25 alpha, and from
                // tick 160 on the creatures are fully opaque.
                float creatureAge = (elapsedTime - CREATURE_SPAWN_TICK) + event.getPartialTick();
                float alpha = Mth.m_14036_(creatureAge / CREATURE_FADE_DURATION, 0.0f, 1.0f);
                
                // 使用自定义 MultiBufferSource 处理透明度
                MultiBufferSource.BufferSource originalSource = mc.m_91269_().m_110104_();
                // Wraps every buffer the renderer asks for, so the alpha of each vertex colour is
                // multiplied by the fade. alpha is captured by the anonymous class, which is why
                // it is a local that never changes afterwards.
                MultiBufferSource alphaSource = new MultiBufferSource() {
                    @Override
                    public VertexConsumer m_6299_(RenderType renderType) {
                        return new AlphaVertexConsumer(originalSource.m_6299_(renderType), alpha);
                    }
                };
                
                renderer.m_7392_(creatures, 0.0f, event.getPartialTick(), poseStack, alphaSource, fullBright);
                // Flushed right after the draw, so these vertices go out before the next entity
                // writes to the same buffer source with a different alpha.
                originalSource.m_109911_();
                poseStack.m_85849_();
            }
        }
        
        // 4. Render Telrora (Manual)
        if (telrora != null) {
            long elapsedTime = mc.f_91073_.m_46467_() - startTime;
            EntityRenderer<? super TelroraEntity> renderer = mc.m_91290_().m_114382_(telrora);
            
            if (renderer != null) {
                poseStack.m_85836_();
                double lerpX = Mth.m_14139_(event.getPartialTick(), telrora.f_19854_, telrora.m_20185_());
                double lerpY = Mth.m_14139_(event.getPartialTick(), telrora.f_19855_, telrora.m_20186_());
                double lerpZ = Mth.m_14139_(event.getPartialTick(), telrora.f_19856_, telrora.m_20189_());
                poseStack.m_85837_(lerpX - cameraPos.f_82479_, lerpY - cameraPos.f_82480_, lerpZ - cameraPos.f_82481_);
                
                // Rotation is applied only while the summon state is below 2. From state 2 on, the
                // model is drawn without this turn.
                if (telrora.getSummonState() < 2) {
                    float yRot = Mth.m_14179_(event.getPartialTick(), telrora.f_19859_, telrora.m_146908_());
                    poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0f - yRot)); 
                }
                
                float age = (elapsedTime - TELRORA_START_TICK) + event.getPartialTick();
                // Example: elapsed 180 with partialTick 0 gives 20 / 40 = 0.5, and Telrora is
                // fully opaque from tick 200.
                float alpha = Mth.m_14036_(age / CREATURE_FADE_DURATION, 0.0f, 1.0f);
                
                float transitionProgress = getCocoonTransitionProgress(event.getPartialTick());
                
                MultiBufferSource.BufferSource originalSource = mc.m_91269_().m_110104_();
                
                // 设置全局混合模式，确保透明度生效
                RenderSystem.enableBlend();
                RenderSystem.defaultBlendFunc();
                
                // 设置 Manual Render 标志
                TelroraRenderer.isManualRender = true;

                // Three cases follow the crossfade: before tick 430 only the cocoon texture is
                // drawn, from 470 only the main texture, and in between both. Example: alpha 1 and
                // progress 0.25 draws the main texture at 0.25 and the cocoon at 0.75.
                if (transitionProgress <= 0.0f) {
                    TelroraModel.textureOverride = TelroraModel.TEXTURE_COCOON;
                    MultiBufferSource alphaSource = type -> new AlphaVertexConsumer(originalSource.m_6299_(type), alpha);
                    renderer.m_7392_(telrora, 0.0f, event.getPartialTick(), poseStack, alphaSource, fullBright);
                    // Each pass is flushed before textureOverride is changed again.
                    originalSource.m_109911_();
                } else if (transitionProgress >= 1.0f) {
                    TelroraModel.textureOverride = TelroraModel.TEXTURE_MAIN;
                    MultiBufferSource alphaSource = type -> new AlphaVertexConsumer(originalSource.m_6299_(type), alpha);
                    renderer.m_7392_(telrora, 0.0f, event.getPartialTick(), poseStack, alphaSource, fullBright);
                    originalSource.m_109911_();
                } else {
                    // The main texture is drawn first, then the cocoon, each with its share of the
                    // overall alpha.
                    TelroraModel.textureOverride = TelroraModel.TEXTURE_MAIN;
                    float alpha2 = alpha * transitionProgress;
                    MultiBufferSource alphaSource2 = type -> new AlphaVertexConsumer(originalSource.m_6299_(type), alpha2);
                    renderer.m_7392_(telrora, 0.0f, event.getPartialTick(), poseStack, alphaSource2, fullBright);
                    originalSource.m_109911_();
                    
                    TelroraModel.textureOverride = TelroraModel.TEXTURE_COCOON;
                    float alpha1 = alpha * (1.0f - transitionProgress);
                    MultiBufferSource alphaSource1 = type -> new AlphaVertexConsumer(originalSource.m_6299_(type), alpha1);
                    renderer.m_7392_(telrora, 0.0f, event.getPartialTick(), poseStack, alphaSource1, fullBright);
                    originalSource.m_109911_();
                }
                
                // 恢复 Manual Render 标志
                TelroraRenderer.isManualRender = false;
                
                RenderSystem.disableBlend();
                // textureOverride is cleared here and the flag was reset just above on every
                // branch, so both hold only for the draws in this block.
                TelroraModel.textureOverride = null;
                poseStack.m_85849_();
            }
        }
    }

    @SubscribeEvent
    public static void onMovementInputUpdate(MovementInputUpdateEvent event) {
        // Only the local player's input is touched. Both float inputs are zeroed and the four
        // boolean flags cleared on every input update while active.
        if (active && event.getEntity() == Minecraft.m_91087_().f_91074_) {
            event.getInput().f_108567_ = 0;
            event.getInput().f_108566_ = 0;
            event.getInput().f_108568_ = false;
            event.getInput().f_108569_ = false;
            event.getInput().f_108572_ = false;
            event.getInput().f_108573_ = false;
        }
    }
    
    // 禁止点击
    @SubscribeEvent
    public static void onMouseClick(InputEvent.InteractionKeyMappingTriggered event) {
        // Cancels interaction key triggers only when the local player is the summoner, compared by
        // UUID, so other clients watching the cutscene keep their clicks.
        if (active && summoner != null && summoner.m_20148_().equals(Minecraft.m_91087_().f_91074_.m_20148_())) {
            event.setCanceled(true);
        }
    }

    /**
     * Passes every call to parent unchanged except the two colour calls, whose integer alpha is
     * multiplied by the fade and truncated. Example: 255 at a fade of 0.5 gives 127.
     */
    public static class AlphaVertexConsumer implements VertexConsumer {
        private final VertexConsumer parent;
        private final float alpha;

        public AlphaVertexConsumer(VertexConsumer parent, float alpha) {
            this.parent = parent;
            this.alpha = alpha;
        }

        @Override
        public VertexConsumer m_5483_(double x, double y, double z) {
            parent.m_5483_(x, y, z);
            // Returns this rather than parent's result, so the chained calls that follow still
            // pass through the wrapper and get their alpha scaled.
            return this;
        }

        @Override
        public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
            // Only the alpha channel changes. Red, green and blue pass through as given.
            parent.m_6122_(red, green, blue, (int)(alpha * this.alpha));
            return this;
        }

        @Override
        public VertexConsumer m_7421_(float u, float v) {
            parent.m_7421_(u, v);
            return this;
        }

        @Override
        public VertexConsumer m_7122_(int u, int v) {
            parent.m_7122_(u, v);
            return this;
        }

        @Override
        public VertexConsumer m_7120_(int u, int v) {
            parent.m_7120_(u, v);
            return this;
        }

        @Override
        public VertexConsumer m_5601_(float x, float y, float z) {
            parent.m_5601_(x, y, z);
            return this;
        }

        @Override
        public void m_5752_() {
            parent.m_5752_();
        }

        @Override
        public void m_7404_(int red, int green, int blue, int alpha) {
            // The same scaling applies on this second colour path, so geometry written through it
            // fades as well.
            parent.m_7404_(red, green, blue, (int)(alpha * this.alpha));
        }

        @Override
        public void m_141991_() {
            parent.m_141991_();
        }
    }
}

// Stand-in host code: one client frame as GameRenderer, LevelRenderer and Gui run it, with Forge's hooks, and nothing drawn.
package standin.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.client.event.*;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;

/**
 * Unlike vanilla, every entity, item and block entity here is drawn with full-bright light and no
 * overlay rather than the level's light. Poses are placed relative to the camera's interpolated
 * position.
 */
public final class Frame {
    public static final int FULL_BRIGHT = 0xF000F0, NO_OVERLAY = 0xA0000;
    private static final HumanoidModel<LivingEntity> ARMOR_MODEL = new HumanoidModel<>();
    private static GuiGraphics lastGui;
    private static MultiBufferSource.BufferSource lastBuffers;
    /** Fog of the last frame: vanilla's unless a listener canceled RenderFog; colour after ComputeFogColor. */
    public static float fogNear, fogFar;
    public static final float[] fogColor = new float[3];
    private Frame() {}
    public static GuiGraphics lastGui() { return lastGui; }
    public static MultiBufferSource.BufferSource lastBuffers() { return lastBuffers; }

    /** One frame: viewport events, level (entities, block entities, stage events), then the GUI events. Nothing without a client level. */
    public static void render(float pt) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;
        IEventBus bus = MinecraftForge.EVENT_BUS;
        mc.hostSetFrameTime(pt);
        MultiBufferSource.BufferSource buffers = lastBuffers = mc.m_91269_().hostNewFrame();
        var gr = mc.f_91063_;
        Camera camera = gr.m_109153_();
        Entity viewer = mc.m_91288_();
        if (viewer != null) {
            camera.hostSetup(viewer, mc.f_91066_.m_92176_(), pt);
            var angles = new ViewportEvent.ComputeCameraAngles(gr, camera, pt, camera.m_90590_(), camera.m_90589_(), camera.hostRoll());
            bus.post(angles);
            camera.hostSetAngles(angles.getYaw(), angles.getPitch(), angles.getRoll());
            // Vanilla takes the fog end from the render distance option, but here it stays at 12
            // chunks whatever the option says.
            float far = 192F, near = far - 19.2F; // 12 chunks of terrain fog
            var fog = new ViewportEvent.RenderFog(gr, camera, pt, near, far);
            boolean custom = bus.post(fog);
            fogNear = custom ? fog.getNearPlaneDistance() : near;
            fogFar = custom ? fog.getFarPlaneDistance() : far;
            // The starting colour is fixed, where vanilla derives it from biome, time of day and
            // weather.
            var color = new ViewportEvent.ComputeFogColor(camera, pt, gr, 0.62F, 0.75F, 1F); // daylight sky
            bus.post(color);
            fogColor[0] = color.getRed(); fogColor[1] = color.getGreen(); fogColor[2] = color.getBlue();
            renderLevel(mc, camera, viewer, buffers, pt, bus);
        }
        GuiGraphics gui = lastGui = new GuiGraphics(mc);
        // Forge also posts a cancelable Pre before each overlay's Post, and a RenderGuiEvent.Pre
        // first, but only the Post events fire here.
        for (VanillaGuiOverlay o : VanillaGuiOverlay.values()) bus.post(new RenderGuiOverlayEvent.Post(mc.m_91268_(), gui, pt, o.type()));
        bus.post(new RenderGuiEvent.Post(mc.m_91268_(), gui, pt));
        mc.hostSetFrameTime(0);
    }

    private static void renderLevel(Minecraft mc, Camera camera, Entity viewer, MultiBufferSource.BufferSource buffers, float pt, IEventBus bus) {
        PoseStack pose = new PoseStack();
        pose.m_252781_(Axis.f_252403_.m_252977_(camera.hostRoll()));
        pose.m_252781_(Axis.f_252529_.m_252977_(camera.m_90589_()));
        pose.m_252781_(Axis.f_252436_.m_252977_(camera.m_90590_() + 180F));
        var cam = camera.m_90583_();
        boolean firstPerson = mc.f_91066_.m_92176_() == CameraType.FIRST_PERSON;
        for (Entity e : mc.f_91073_.m_104735_()) {
            pose.m_85836_();
            if (e == viewer && firstPerson) { // the camera entity is drawn only when the camera is detached; its held item is still in view
                if (e instanceof LivingEntity l) renderHeldItem(l, ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, pose, buffers);
                pose.m_85849_();
                continue;
            }
            pose.m_85837_(Mth.m_14139_(pt, e.f_19854_, e.m_20185_()) - cam.f_82479_, Mth.m_14139_(pt, e.f_19855_, e.m_20186_()) - cam.f_82480_, Mth.m_14139_(pt, e.f_19856_, e.m_20189_()) - cam.f_82481_);
            renderEntity(mc, e, pt, pose, buffers, bus);
            pose.m_85849_();
        }
        buffers.m_109911_();
        // Vanilla fires many more stages, such as sky and solid blocks, but only these three fire
        // here.
        bus.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_ENTITIES, pose, pt, camera));
        for (BlockEntity be : mc.f_91073_.hostBlockEntities()) {
            var r = mc.getBlockEntityRenderDispatcher().getRenderer(be);
            if (r == null) continue;
            var p = be.m_58899_();
            pose.m_85836_();
            pose.m_85837_(p.m_123341_() - cam.f_82479_, p.m_123342_() - cam.f_82480_, p.m_123343_() - cam.f_82481_);
            r.m_6922_(be, pt, pose, buffers, FULL_BRIGHT, NO_OVERLAY);
            pose.m_85849_();
        }
        buffers.m_109911_();
        bus.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_BLOCK_ENTITIES, pose, pt, camera));
        bus.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_LEVEL, pose, pt, camera));
    }

    /** A registered renderer draws the entity. An entity of a vanilla type (player, armour stand...) gets what its vanilla renderer's
     *  layers draw through Forge's hooks: the main-hand item's custom renderer and the head item's armour model. */
    private static void renderEntity(Minecraft mc, Entity e, float pt, PoseStack pose, MultiBufferSource buffers, IEventBus bus) {
        var renderer = mc.m_91290_().m_114382_(e);
        if (renderer != null) { renderer.m_7392_(e, Mth.m_14179_(pt, e.f_19859_, e.m_146908_()), pt, pose, buffers, FULL_BRIGHT); return; }
        if (e instanceof Player p && bus.post(new RenderPlayerEvent.Pre(p, pt, pose, buffers, FULL_BRIGHT))) return;
        if (!(e instanceof LivingEntity living)) return;
        // Only the main hand's custom renderer and the head's armour model are drawn. Other slots,
        // the off hand and items without a custom renderer are skipped, unlike in vanilla's
        // layers.
        renderHeldItem(living, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, pose, buffers);
        var head = living.m_6844_(EquipmentSlot.HEAD);
        var ext = head.m_41619_() ? IClientItemExtensions.DEFAULT : IClientItemExtensions.of(head);
        if (ext != IClientItemExtensions.DEFAULT && ext.getHumanoidArmorModel(living, head, EquipmentSlot.HEAD, ARMOR_MODEL) instanceof ArmorDrawable armor) {
            pose.m_85836_();
            armor.hostRenderArmor(pose, buffers, FULL_BRIGHT);
            pose.m_85849_();
        }
    }

    private static void renderHeldItem(LivingEntity living, ItemDisplayContext context, PoseStack pose, MultiBufferSource buffers) {
        var hand = living.m_21205_();
        var itemRenderer = hand.m_41619_() ? null : IClientItemExtensions.of(hand).getCustomRenderer();
        if (itemRenderer == null) return;
        pose.m_85836_();
        itemRenderer.m_108829_(hand, context, pose, buffers, FULL_BRIGHT, NO_OVERLAY);
        pose.m_85849_();
    }
}

// Stand-in for Minecraft 1.20.1's Minecraft (the client): level, player, options, renderers and buffers of the one client.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.Entity;

public class Minecraft {
    private static Minecraft instance;
    public ClientLevel f_91073_; // level
    public LocalPlayer f_91074_; // player
    public final Options f_91066_ = new Options(); // options
    public final GameRenderer f_91063_ = new GameRenderer(); // gameRenderer
    public final Font f_91062_ = new Font(); // font
    private final Window window = new Window();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final ClientPacketListener connection = new ClientPacketListener();
    private Entity cameraEntity;
    private float frameTime;

    /**
     * Creates the client on first call; vanilla only returns the instance its constructor set.
     */
    public static synchronized Minecraft m_91087_() { if (instance == null) instance = new Minecraft(); return instance; } // getInstance
    public float m_91296_() { return frameTime; } // getFrameTime: partial tick of the frame being rendered (0 outside one)
    public void hostSetFrameTime(float pt) { frameTime = pt; }
    public EntityRenderDispatcher m_91290_() { return entityRenderDispatcher; } // getEntityRenderDispatcher
    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() { return blockEntityRenderDispatcher; }
    public RenderBuffers m_91269_() { return renderBuffers; } // renderBuffers
    public Window m_91268_() { return window; } // getWindow
    public ClientPacketListener m_91403_() { return connection; } // getConnection
    public Entity m_91288_() { return cameraEntity; } // getCameraEntity
    public void m_91118_(Entity entity) { cameraEntity = entity; } // setCameraEntity
    /** Host join/respawn: the player, the camera entity (if it was the old player) and a tab-list entry. */
    public void hostSetPlayer(LocalPlayer player) {
        if (cameraEntity == null || cameraEntity == f_91074_) cameraEntity = player;
        f_91074_ = player;
        if (player != null) connection.hostAddPlayer(player.m_20148_(), player.m_7755_().getString());
    }
}

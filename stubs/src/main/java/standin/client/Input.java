// Stand-in host code: the client's keyboard and mouse, driven by the Host or a test.
package standin.client;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.common.MinecraftForge;
import org.lwjgl.glfw.GLFW;

public final class Input {
    private static boolean shift, jump;
    private static float forward, left;
    private Input() {}

    /** A key press: the mapping counts a click, then InputEvent.Key fires. */
    public static void press(KeyMapping key) {
        key.hostClick();
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(key.hostKey(), 0, GLFW.GLFW_PRESS, 0));
    }
    /** Holds or releases the use key; pressing fires InputEvent.InteractionKeyMappingTriggered. False when a listener canceled the click. */
    public static boolean holdUse(boolean down) {
        KeyMapping use = Minecraft.m_91087_().f_91066_.f_92095_;
        use.m_7249_(down);
        return !down || !MinecraftForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(1, use, InteractionHand.MAIN_HAND));
    }
    /** Shift: answers Screen.hasShiftDown and is the sneak key. */
    public static void shift(boolean down) { shift = down; }
    public static boolean shiftDown() { return shift; }
    /** Movement keys held: forward/left in -1..1 (negative: back/right). */
    public static void move(float forwardImpulse, float leftImpulse, boolean jumping) { forward = forwardImpulse; left = leftImpulse; jump = jumping; }

    /** Each client tick (between ClientTickEvent START and END): input read from the keys, then MovementInputUpdateEvent. */
    public static void clientTick() {
        LocalPlayer p = Minecraft.m_91087_().f_91074_;
        if (p == null) return;
        net.minecraft.client.player.Input in = p.f_108618_;
        in.f_108568_ = forward > 0; in.f_108569_ = forward < 0; in.f_108570_ = left > 0; in.f_108571_ = left < 0;
        in.f_108567_ = forward; in.f_108566_ = left; in.f_108572_ = jump; in.f_108573_ = shift;
        // The scale is a fixed 0.3 while shift is held; vanilla uses 0.3 plus the Swift Sneak
        // bonus, and also slows a crawling player.
        if (shift) { in.f_108567_ *= 0.3F; in.f_108566_ *= 0.3F; }
        MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(p, in));
    }
}

// Stand-in for Forge 47's VanillaGuiOverlay: the vanilla HUD overlays in drawing order (a subset).
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    VIGNETTE("vignette"), CROSSHAIR("crosshair"), BOSS_EVENT_PROGRESS("boss_event_progress"), PLAYER_HEALTH("player_health"),
    HOTBAR("hotbar"), CHAT_PANEL("chat_panel");
    private final NamedGuiOverlay type;
    VanillaGuiOverlay(String id) { type = new NamedGuiOverlay(new ResourceLocation("minecraft", id)); }
    public NamedGuiOverlay type() { return type; }
}

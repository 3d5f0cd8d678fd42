// Stand-in for Minecraft 1.20.1's DefaultPlayerSkin: the built-in skins used when no downloaded skin exists.
package net.minecraft.client.resources;

import java.util.UUID;
import net.minecraft.resources.ResourceLocation;

public class DefaultPlayerSkin {
    private static final ResourceLocation STEVE = new ResourceLocation("minecraft", "textures/entity/player/wide/steve.png");
    private static final ResourceLocation ALEX = new ResourceLocation("minecraft", "textures/entity/player/slim/alex.png");
    public static ResourceLocation m_118626_() { return STEVE; } // getDefaultSkin()
    /** getDefaultSkin(UUID): picked from the UUID's hash */
    public static ResourceLocation m_118627_(UUID uuid) { return (uuid.hashCode() & 1) == 1 ? ALEX : STEVE; }
}

// Stand-in for Forge 47's NamedGuiOverlay: an overlay's id.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

/**
 * Carries only the id, unlike Forge's record, which also holds the overlay that draws it.
 */
public record NamedGuiOverlay(ResourceLocation id) {}

// Stand-in for Minecraft 1.20.1's EntityRendererProvider: makes an entity renderer from the context.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> m_174009_(Context context); // create

    /** Vanilla hands renderers the game's managers here; this host's renderers need none of them. */
    class Context {}
}

// Stand-in for Minecraft 1.20.1's BlockEntityRendererProvider: makes a block entity renderer from the context.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> m_173570_(Context context); // create

    /** Vanilla hands renderers the game's managers here; this host's renderers need none of them. */
    class Context {}
}

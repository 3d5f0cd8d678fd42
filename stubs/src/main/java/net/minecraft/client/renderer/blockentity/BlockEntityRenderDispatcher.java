// Stand-in for Minecraft 1.20.1's BlockEntityRenderDispatcher: the renderers made from EntityRenderersEvent.RegisterRenderers.
package net.minecraft.client.renderer.blockentity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Renderers are built lazily on first lookup with an empty context; vanilla builds all registered
 * renderers on resource reload, passing game managers.
 */
public class BlockEntityRenderDispatcher {
    private final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> providers = new HashMap<>();
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new HashMap<>();
    private final BlockEntityRendererProvider.Context context = new BlockEntityRendererProvider.Context();
    public void hostRegister(BlockEntityType<?> type, BlockEntityRendererProvider<?> provider) { providers.put(type, provider); renderers.remove(type); }
    /** getRenderer: made on first use; null for a type nobody registered */
    @SuppressWarnings("unchecked")
    public <E extends BlockEntity> BlockEntityRenderer<E> getRenderer(E blockEntity) {
        BlockEntityType<?> type = blockEntity.m_58903_();
        BlockEntityRendererProvider<?> p = providers.get(type);
        if (p == null) return null;
        return (BlockEntityRenderer<E>) renderers.computeIfAbsent(type, t -> p.m_173570_(context));
    }
}

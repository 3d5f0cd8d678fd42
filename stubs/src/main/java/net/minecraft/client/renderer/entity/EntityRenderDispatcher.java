// Stand-in for Minecraft 1.20.1's EntityRenderDispatcher: the renderers made from EntityRenderersEvent.RegisterRenderers.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRendererProvider<?>> providers = new HashMap<>();
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private final EntityRendererProvider.Context context = new EntityRendererProvider.Context();
    public void hostRegister(EntityType<?> type, EntityRendererProvider<?> provider) { providers.put(type, provider); renderers.remove(type); }
    /** getRenderer: the registered renderer of the entity's type, made on first use; null for a type nobody registered (vanilla types such as players) */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
        EntityType<?> type = entity.m_6095_();
        EntityRendererProvider<?> p = providers.get(type);
        if (p == null) return null;
        return (EntityRenderer<? super T>) renderers.computeIfAbsent(type, t -> p.m_174009_(context));
    }
}

// Stand-in for Minecraft 1.20.1's RenderType: a named render type with its texture, cached per texture as vanilla memoises them.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private static final Map<String, RenderType> TYPES = new HashMap<>();
    private final String name;
    private final ResourceLocation texture;
    private RenderType(String name, ResourceLocation texture) { this.name = name; this.texture = texture; }
    private static RenderType of(String name, ResourceLocation texture) {
        return TYPES.computeIfAbsent(name + "[" + texture + "]", k -> new RenderType(name, texture));
    }
    public static RenderType m_110473_(ResourceLocation t) { return of("entity_translucent", t); } // entityTranslucent
    public static RenderType m_110488_(ResourceLocation t) { return of("eyes", t); } // eyes
    public static RenderType m_110470_(ResourceLocation t) { return of("entity_translucent_cull", t); } // entityTranslucentCull
    public static RenderType m_110458_(ResourceLocation t) { return of("entity_cutout_no_cull", t); } // entityCutoutNoCull
    public String hostName() { return name; }
    @Override public String toString() { return name + "[" + texture + "]"; } // name[texture], the key of the vertex counts
}

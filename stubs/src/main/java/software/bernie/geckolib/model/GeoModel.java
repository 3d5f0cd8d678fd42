// Stand-in for GeckoLib 4's GeoModel: resource getters, geo.json baking (Gson, from the classpath), the animation step.
package software.bernie.geckolib.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.*;
import software.bernie.geckolib.core.animation.*;

public abstract class GeoModel<T extends GeoAnimatable> {
    private static final Map<ResourceLocation, BakedGeoModel> BAKED = new ConcurrentHashMap<>();
    private final AnimationProcessor<T> processor = new AnimationProcessor<>();
    private BakedGeoModel currentModel;
    public abstract ResourceLocation getModelResource(T animatable);
    public abstract ResourceLocation getTextureResource(T animatable);
    public abstract ResourceLocation getAnimationResource(T animatable);
    public RenderType getRenderType(T animatable, ResourceLocation texture) { return RenderType.m_110458_(texture); }
    public AnimationProcessor<T> getAnimationProcessor() { return processor; }
    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {}
    /**
     * Here a model is baked from the classpath on its first request and cached for the JVM's life,
     * whereas GeckoLib bakes every model when resources load and only looks it up at this point.
     */
    public BakedGeoModel getBakedModel(ResourceLocation location) {
        BakedGeoModel model = BAKED.computeIfAbsent(location, GeoModel::bake);
        if (model != currentModel) processor.setActiveModel(currentModel = model);
        return model;
    }
    public void handleAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
        // The result is discarded, so no animation file is read, whereas GeckoLib loads each
        // animation's keyframes from that resource.
        getAnimationResource(animatable);
        processor.tickAnimation(animatable.getAnimatableInstanceCache().getManagerForId(instanceId), animationState);
        setCustomAnimations(animatable, instanceId, animationState);
    }
    private record Json(@SerializedName("minecraft:geometry") List<Geometry> geometry) {}
    private record Geometry(List<Bone> bones) {}
    private record Bone(String name, String parent, float[] pivot, float[] rotation, List<GeoBone.Cube> cubes) {}
    private static BakedGeoModel bake(ResourceLocation location) {
        String path = "assets/" + location.m_135827_() + "/" + location.m_135815_();
        InputStream in = GeoModel.class.getClassLoader().getResourceAsStream(path);
        if (in == null) throw new IllegalStateException("GeckoLib: unable to find model file " + path);
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            List<Bone> bones = Optional.ofNullable(new Gson().fromJson(reader, Json.class).geometry().get(0).bones()).orElse(List.of());
            Map<String, GeoBone> baked = new HashMap<>();
            List<GeoBone> top = new ArrayList<>();
            while (baked.size() < bones.size()) { // parents before children
                int before = baked.size();
                for (Bone b : bones) {
                    if (baked.containsKey(b.name()) || b.parent() != null && !baked.containsKey(b.parent())) continue;
                    float[] r = b.rotation() == null ? new float[3] : b.rotation(), rad = {(float) Math.toRadians(-r[0]), (float) Math.toRadians(-r[1]), (float) Math.toRadians(r[2])};
                    GeoBone bone = new GeoBone(baked.get(b.parent()), b.name(), b.pivot() == null ? new float[3] : b.pivot(), rad);
                    if (b.cubes() != null) bone.getCubes().addAll(b.cubes());
                    baked.put(b.name(), bone);
                    if (b.parent() == null) top.add(bone);
                }
                if (baked.size() == before) throw new IllegalStateException("bones with unknown parents");
            }
            return new BakedGeoModel(top);
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("GeckoLib: unable to bake model " + location, e);
        }
    }
}

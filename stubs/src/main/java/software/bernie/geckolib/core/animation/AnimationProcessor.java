// Stand-in for GeckoLib 4's AnimationProcessor: the bones of the last baked model and the per-render controller step.
package software.bernie.geckolib.core.animation;

import java.util.*;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.*;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

public class AnimationProcessor<T extends GeoAnimatable> {
    private final Map<String, GeoBone> bones = new HashMap<>();
    public void setActiveModel(BakedGeoModel model) { bones.clear(); model.topLevelBones().forEach(this::register); }
    private void register(GeoBone bone) { bones.put(bone.getName(), bone); bone.getChildBones().forEach(this::register); }
    public CoreGeoBone getBone(String boneName) { return bones.get(boneName); }
    /**
     * Only resets poses and runs controllers; GeckoLib's version also applies keyframe values to
     * the bones.
     */
    public void tickAnimation(AnimatableManager<T> manager, AnimationState<T> state) {
        bones.values().forEach(GeoBone::resetPose);
        manager.getAnimationControllers().values().forEach(c -> c.process(state));
    }
}

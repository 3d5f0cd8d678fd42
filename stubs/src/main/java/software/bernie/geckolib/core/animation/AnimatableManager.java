// Stand-in for GeckoLib 4's AnimatableManager: the controllers of one animatable instance.
package software.bernie.geckolib.core.animation;

import java.util.*;
import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimatableManager<T extends GeoAnimatable> {
    private final Map<String, AnimationController<T>> animationControllers = new LinkedHashMap<>();
    @SuppressWarnings("unchecked")
    public AnimatableManager(GeoAnimatable animatable) {
        ControllerRegistrar registrar = new ControllerRegistrar(new ArrayList<>());
        animatable.registerControllers(registrar);
        for (AnimationController<?> c : registrar.controllers()) animationControllers.put(c.getName(), (AnimationController<T>) c);
    }
    public Map<String, AnimationController<T>> getAnimationControllers() { return animationControllers; }
    public void tryTriggerAnimation(String controllerName, String animName) {
        for (AnimationController<T> c : animationControllers.values())
            if ((controllerName == null || c.getName().equals(controllerName)) && c.tryTriggerAnimation(animName)) return;
    }
    public record ControllerRegistrar(List<AnimationController<? extends GeoAnimatable>> controllers) {
        public ControllerRegistrar add(AnimationController<?>... controllers) {
            Collections.addAll(this.controllers, controllers);
            return this;
        }
    }
}

// Stand-in for GeckoLib 4's AnimationController: the handler's animation and the triggered one (no keyframes play,
// so a triggered animation stays until another trigger or stop()).
package software.bernie.geckolib.core.animation;

import java.util.*;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

/**
 * Unlike GeckoLib, the animatable and transitionTickTime arguments are ignored, and process runs
 * the handler even while a triggered animation is set, which GeckoLib by default holds off until
 * the trigger finishes.
 */
public class AnimationController<T extends GeoAnimatable> {
    protected final String name;
    protected final AnimationStateHandler<T> stateHandler;
    protected final Map<String, RawAnimation> triggerableAnimations = new HashMap<>();
    protected RawAnimation currentRawAnimation, triggeredAnimation;
    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> { PlayState handle(AnimationState<A> state); }
    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
        this.name = name;
        this.stateHandler = animationHandler;
    }
    public String getName() { return name; }
    public void setAnimation(RawAnimation rawAnimation) { currentRawAnimation = rawAnimation; }
    public void stop() { currentRawAnimation = triggeredAnimation = null; }
    public AnimationController<T> triggerableAnim(String name, RawAnimation animation) {
        triggerableAnimations.put(name, animation);
        return this;
    }
    public boolean tryTriggerAnimation(String animName) {
        RawAnimation anim = triggerableAnimations.get(animName);
        if (anim != null) triggeredAnimation = anim;
        return anim != null;
    }
    public void process(AnimationState<T> state) {
        if (stateHandler.handle(state.withController(this)) == PlayState.STOP) currentRawAnimation = null;
    }
}

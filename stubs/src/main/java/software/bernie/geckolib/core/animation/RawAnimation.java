// Stand-in for GeckoLib 4's RawAnimation: named stages (no keyframes).
package software.bernie.geckolib.core.animation;

import java.util.*;

public final class RawAnimation {
    private final List<Stage> animationList = new ArrayList<>();
    /**
     * Loop types are plain strings here, whereas GeckoLib's stages hold Animation.LoopType values.
     */
    public record Stage(String animationName, String loopType) {}
    public static RawAnimation begin() { return new RawAnimation(); }
    public RawAnimation thenPlay(String animationName) { return then(animationName, "play_once"); }
    public RawAnimation thenLoop(String animationName) { return then(animationName, "loop"); }
    public RawAnimation thenPlayAndHold(String animationName) { return then(animationName, "hold_on_last_frame"); }
    public RawAnimation then(String animationName, String loopType) { animationList.add(new Stage(animationName, loopType)); return this; }
    @Override public boolean equals(Object o) { return o instanceof RawAnimation r && r.animationList.equals(animationList); }
    @Override public int hashCode() { return animationList.hashCode(); }
    @Override public String toString() { return "RawAnimation" + animationList; }
}

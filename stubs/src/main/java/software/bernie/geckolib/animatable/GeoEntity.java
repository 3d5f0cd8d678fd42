// Stand-in for GeckoLib 4's GeoEntity: only the members this mod calls.
package software.bernie.geckolib.animatable;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public interface GeoEntity extends GeoAnimatable {
    // from the server it reaches the client copy (same id), as GeckoLib's packet does
    default void triggerAnim(String controllerName, String animName) {
        Entity self = (Entity) this;
        if (self.m_9236_().f_46443_) {
            getAnimatableInstanceCache().getManagerForId(self.m_19879_()).tryTriggerAnimation(controllerName, animName);
            return;
        }
        Level client = Minecraft.m_91087_().f_91073_;
        if (client != null && client.m_6815_(self.m_19879_()) instanceof GeoEntity copy && copy != this) copy.triggerAnim(controllerName, animName);
    }
}

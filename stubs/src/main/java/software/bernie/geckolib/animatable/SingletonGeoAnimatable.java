// Stand-in for GeckoLib 4's SingletonGeoAnimatable: only the members this mod calls.
package software.bernie.geckolib.animatable;

import java.util.*;
import net.minecraft.world.entity.Entity;
import org.apache.logging.log4j.LogManager;

public interface SingletonGeoAnimatable extends GeoAnimatable {
    Set<GeoAnimatable> HOST_SYNCED = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));
    static void registerSyncedAnimatable(GeoAnimatable animatable) { HOST_SYNCED.add(animatable); }
    // from the server this stands for GeckoLib's packet: the singleton is shared with the client
    default void triggerAnim(Entity relatedEntity, long instanceId, String controllerName, String animName) {
        if (!relatedEntity.m_9236_().f_46443_ && !HOST_SYNCED.contains(this)) LogManager.getLogger().error("GeckoLib: {} is not a synced animatable", this);
        else getAnimatableInstanceCache().getManagerForId(instanceId).tryTriggerAnimation(controllerName, animName);
    }
}

// Stand-in for GeckoLib 4's ItemArmorGeoLayer: draws nothing unless a subclass maps bones to armour (this mod doesn't).
package software.bernie.geckolib.renderer.layer;

import net.minecraft.world.entity.LivingEntity;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoRenderer;

public class ItemArmorGeoLayer<T extends LivingEntity & GeoAnimatable> extends GeoRenderLayer<T> {
    public ItemArmorGeoLayer(GeoRenderer<T> renderer) { super(renderer); }
}

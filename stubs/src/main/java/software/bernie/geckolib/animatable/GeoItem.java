// Stand-in for GeckoLib 4's GeoItem: only the members this mod calls.
package software.bernie.geckolib.animatable;

import java.util.concurrent.atomic.AtomicLong;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;

public interface GeoItem extends SingletonGeoAnimatable {
    String ID_NBT_KEY = "GeckoLibID";
    AtomicLong HOST_LAST_ID = new AtomicLong(); // GeckoLib keeps it in a SavedData; one JVM here
    static long getId(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag == null || !tag.m_128441_(ID_NBT_KEY) ? Long.MAX_VALUE : tag.m_128454_(ID_NBT_KEY);
    }
    static long getOrAssignId(ItemStack stack, ServerLevel level) {
        CompoundTag tag = stack.m_41784_();
        if (!tag.m_128441_(ID_NBT_KEY)) tag.m_128356_(ID_NBT_KEY, HOST_LAST_ID.incrementAndGet());
        return tag.m_128454_(ID_NBT_KEY);
    }
}

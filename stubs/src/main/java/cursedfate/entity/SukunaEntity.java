// Stand-in for one Cursed Fate entity (cursedfate:sukuna), so damage from a Cursed Fate entity can be categorised.
package cursedfate.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class SukunaEntity extends PathfinderMob {
    public SukunaEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    /** Cursed Fate's language file names it "Sukuna" (the host loads no language files). */
    @Override
    public Component m_7755_() {
        return Component.m_237113_("Sukuna");
    }
}

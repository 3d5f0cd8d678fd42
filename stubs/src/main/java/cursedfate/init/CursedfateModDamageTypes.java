// Stand-in for Cursed Fate's damage types: the "innate" damage a cursed technique deals.
package cursedfate.init;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;

public class CursedfateModDamageTypes {
    public static final DamageType INNATE = new DamageType("innate");
    public static DamageSource innate(Entity attacker) {
        return new DamageSource(INNATE, attacker);
    }
}

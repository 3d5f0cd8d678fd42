// Stand-in for Cursed Fate's entity registration: registers cursedfate:sukuna and its attributes on the mod bus.
package cursedfate.init;

import cursedfate.entity.SukunaEntity;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

@Mod.EventBusSubscriber(modid = "cursedfate", bus = Mod.EventBusSubscriber.Bus.MOD)
public class CursedfateModEntities {
    public static EntityType<SukunaEntity> SUKUNA;

    @SubscribeEvent
    public static void register(RegisterEvent event) {
        if (event.getForgeRegistry() != ForgeRegistries.ENTITY_TYPES) return;
        SUKUNA = EntityType.Builder.m_20704_(SukunaEntity::new, MobCategory.MONSTER).m_20699_(0.6f, 1.8f).m_20712_("cursedfate:sukuna");
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("cursedfate", "sukuna"), SUKUNA);
    }

    @SubscribeEvent
    public static void attributes(EntityAttributeCreationEvent event) {
        event.put(SUKUNA, Mob.m_21552_().m_22265_());
    }
}

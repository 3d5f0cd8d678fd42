// Stand-in for Cursed Fate's entities: cursedfate:sukuna (and its attributes), registered on the mod bus.
package cursedfate.init;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.*;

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
    public static void attributes(EntityAttributeCreationEvent event) { event.put(SUKUNA, Mob.m_21552_().m_22265_()); }
    public static class SukunaEntity extends PathfinderMob {
        public SukunaEntity(EntityType<? extends PathfinderMob> type, Level level) { super(type, level); }
        @Override public Component m_7755_() { return Component.m_237113_("Sukuna"); } // Cursed Fate's language file name
    }
}

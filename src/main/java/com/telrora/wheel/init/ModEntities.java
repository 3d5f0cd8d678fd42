/*
 * Builds the deferred entity type registry for four entities under the mahoragawheel namespace.
 * Each entry pairs a constructor reference with a mob category and builder settings, and nothing
 * is created until register attaches ENTITIES to an event bus. ModEntityAttributes reads these
 * same RegistryObjects, so registration has to happen before attributes are requested.
 */
package com.telrora.wheel.init;

import com.telrora.wheel.entity.TelroraCocoonEntity;
import com.telrora.wheel.entity.TelroraEntity;
import com.telrora.wheel.entity.RitualCreaturesEntity;
import com.telrora.wheel.entity.RitualEffigyEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "mahoragawheel");
    /**
     * Only TELRORA uses MobCategory.MONSTER, and the other three types are MISC. The string passed
     * to m_20712_ is the namespaced id built by ResourceLocation.toString, for example
     * "mahoragawheel:telrora".
     */
    public static final RegistryObject<EntityType<TelroraEntity>> TELRORA = ENTITIES.register("telrora",
            () -> EntityType.Builder.m_20704_(TelroraEntity::new, MobCategory.MONSTER)
                    .m_20699_(1.5f, 3.0f)
                    .m_20712_(new ResourceLocation("mahoragawheel", "telrora").toString()));

    public static final RegistryObject<EntityType<RitualEffigyEntity>> RITUAL_EFFIGY = ENTITIES.register("ritual_effigy",
            () -> EntityType.Builder.m_20704_(RitualEffigyEntity::new, MobCategory.MISC)
                    .m_20699_(0.6f, 1.8f)
                    .m_20712_(new ResourceLocation("mahoragawheel", "ritual_effigy").toString()));

    public static final RegistryObject<EntityType<RitualCreaturesEntity>> RITUAL_CREATURES = ENTITIES.register("ritual_creatures",
            () -> EntityType.Builder.m_20704_(RitualCreaturesEntity::new, MobCategory.MISC)
                    .m_20699_(2.0f, 1.0f)
                    .m_20712_(new ResourceLocation("mahoragawheel", "ritual_creatures").toString()));

    /**
     * The cocoon gets the same 1.5f and 3.0f values as TELRORA.
     */
    public static final RegistryObject<EntityType<TelroraCocoonEntity>> TELRORA_COCOON = ENTITIES.register("telrora_cocoon",
            () -> EntityType.Builder.m_20704_(TelroraCocoonEntity::new, MobCategory.MISC)
                    .m_20699_(1.5f, 3.0f)
                    .m_20712_(new ResourceLocation("mahoragawheel", "telrora_cocoon").toString()));

    /**
     * Call this with the mod event bus during mod setup. Calling get() on any of these
     * RegistryObjects before the registration completes throws.
     */
    public static void register(IEventBus eventBus) {
        ENTITIES.register(eventBus);
    }
}

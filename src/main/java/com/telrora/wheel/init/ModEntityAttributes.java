/*
 * Supplies an attribute map for each of the four custom entity types when Forge fires
 * EntityAttributeCreationEvent.
 */
package com.telrora.wheel.init;

import com.telrora.wheel.entity.TelroraCocoonEntity;
import com.telrora.wheel.entity.TelroraEntity;
import com.telrora.wheel.entity.RitualCreaturesEntity;
import com.telrora.wheel.entity.RitualEffigyEntity;

import net.minecraftforge.event.entity.EntityAttributeCreationEvent;

public class ModEntityAttributes {

    public static void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(ModEntities.TELRORA.get(), TelroraEntity.createAttributes().m_22265_());
        event.put(ModEntities.RITUAL_EFFIGY.get(), RitualEffigyEntity.createAttributes().m_22265_());
        event.put(ModEntities.RITUAL_CREATURES.get(), RitualCreaturesEntity.createAttributes().m_22265_());
        event.put(ModEntities.TELRORA_COCOON.get(), TelroraCocoonEntity.createAttributes().m_22265_());
    }
}

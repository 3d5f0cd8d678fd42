/*
 * Holds the deferred registry of block entity types for the mahoragawheel namespace, with one type
 * that ties AltarOfTheGeneralBlockEntity to the altar block.
 */
package com.telrora.wheel.init;

import com.telrora.wheel.block.entity.AltarOfTheGeneralBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "mahoragawheel");

    /**
     * The supplier runs only when the registry event fires, after blocks exist, so
     * ModBlocks.ALTAR_OF_THE_GENERAL.get() resolves there and not at class load.
     */
    public static final RegistryObject<BlockEntityType<AltarOfTheGeneralBlockEntity>> ALTAR_OF_THE_GENERAL =
            BLOCK_ENTITIES.register("altar_of_the_general", () ->
                    BlockEntityType.Builder.m_155273_(AltarOfTheGeneralBlockEntity::new,
                            ModBlocks.ALTAR_OF_THE_GENERAL.get()
                    ).m_58966_(null)
            );
}

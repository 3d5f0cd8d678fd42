/*
 * Registers the altar block under the mahoragawheel namespace through a deferred register, so the
 * block is built only when the registry fills and the altar's block item in ModItems can fetch it.
 */
package com.telrora.wheel.init;

import com.telrora.wheel.block.AltarOfTheGeneralBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "mahoragawheel");

    public static final RegistryObject<Block> ALTAR_OF_THE_GENERAL = BLOCKS.register("altar_of_the_general",
            () -> new AltarOfTheGeneralBlock(BlockBehaviour.Properties.m_284310_().m_60913_(50.0f, 1200.0f).m_60955_()));
}

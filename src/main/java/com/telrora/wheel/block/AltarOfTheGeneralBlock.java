/*
 * Places an altar whose block entity does all the work: each placed block gets a new block entity,
 * right-clicks are passed to that entity's onUse, and the same static tick method is handed out as
 * the ticker. The block keeps no state of its own; anything that lasts lives in the block entity.
 */
package com.telrora.wheel.block;

import com.telrora.wheel.block.entity.AltarOfTheGeneralBlockEntity;
import com.telrora.wheel.init.ModBlockEntities;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The altar block: its block entity holds the ritual, takes right-clicks and ticks on both sides.
 */
public class AltarOfTheGeneralBlock extends BaseEntityBlock {
    public AltarOfTheGeneralBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new AltarOfTheGeneralBlockEntity(pos, state);
    }

    // Drawn by the GeckoLib block entity renderer, not by a block model.
    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // If the block entity at pos is missing or of another class, the click returns PASS and
        // the altar does nothing with it.
        if (level.m_7702_(pos) instanceof AltarOfTheGeneralBlockEntity altar) {
            return altar.onUse(player, hand);
        }
        return InteractionResult.PASS;
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // The level is not checked, so client and server both get the ticker; any other block
        // entity type gets null, meaning no ticking.
        if (type != ModBlockEntities.ALTAR_OF_THE_GENERAL.get()) return null;
        // The inner cast gives the method reference its altar type, and the outer cast widens it
        // to T; this holds only because the check above has confirmed T is the altar's block
        // entity type.
        return (BlockEntityTicker<T>) (BlockEntityTicker<AltarOfTheGeneralBlockEntity>) AltarOfTheGeneralBlockEntity::tick;
    }
}

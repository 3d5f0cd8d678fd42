/*
 * Block entity for an altar that takes one specific sword and then runs a timed ritual. A use with
 * that sword sets hasSword, stores the player and starts a 140-tick countdown. The static tick
 * method counts it down and, when it reaches zero on a level whose f_46443_ is false, spawns block
 * particles, plays a sound, calls m_46961_ on the altar's own position and starts a cutscene for
 * the stored player. hasSword selects the GeckoLib animation, and it is written together with the
 * timer into both the save tag and the client update tag.
 */
package com.telrora.wheel.block.entity;

import com.telrora.wheel.handler.ServerCutsceneHandler;
import com.telrora.wheel.init.ModBlockEntities;
import com.telrora.wheel.init.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class AltarOfTheGeneralBlockEntity extends BlockEntity implements GeoBlockEntity {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    // Состояние алтаря
    private boolean hasSword = false;
    /**
     * Ticks left in the ritual; tick only decrements it while hasSword is true and the value is
     * above zero, so it stops at 0.
     */
    private int ritualTimer = 0;
    /**
     * Player who placed the sword; it is not among the values m_183515_ writes, and if it is null
     * or not a ServerPlayer the cutscene step is skipped.
     */
    private Player ritualPlayer = null;

    public AltarOfTheGeneralBlockEntity(BlockPos pPos, BlockState pBlockState) {
        super(ModBlockEntities.ALTAR_OF_THE_GENERAL.get(), pPos, pBlockState);
    }


    // --- ЛОГИКА ВЗАИМОДЕЙСТВИЯ ---

    public InteractionResult onUse(Player player, InteractionHand hand) {
        // When f_58857_ is null or its f_46443_ flag is true, the use reports SUCCESS without
        // touching the altar state.
        if (this.f_58857_ == null || f_58857_.f_46443_) return InteractionResult.SUCCESS;

        // Если меч еще не на алтаре
        if (!hasSword) {
            ItemStack stack = player.m_21120_(hand);
            // Only this exact sword item starts the ritual; any other item, or any use after
            // hasSword is set, falls through to PASS.
            if (stack.m_41720_() == ModItems.SWORD_OF_EXTERMINATION.get()) {
                // Принимаем меч
                this.hasSword = true;
                this.ritualPlayer = player;
                this.ritualTimer = 140; // 7 секунд (20 тиков * 7)

                if (!player.m_7500_()) stack.m_41774_(1);

                // Both calls come after the field changes, so the data they push already holds
                // hasSword true and a timer of 140.
                this.m_6596_();
                f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3); // Синхронизация
                return InteractionResult.CONSUME;
            }
        }
        return InteractionResult.PASS;
    }


    // --- СЕРВЕРНЫЙ ТИК (Таймер) ---

    public static void tick(Level level, BlockPos pos, BlockState state, AltarOfTheGeneralBlockEntity blockEntity) {
        // Example: a timer of 140 set by onUse loses one per call, so the finishing step runs on
        // the 140th call; after that, the > 0 check stops any further work.
        if (blockEntity.hasSword && blockEntity.ritualTimer > 0) {
            blockEntity.ritualTimer--;

            if (!level.f_46443_ && blockEntity.ritualTimer == 0) {
                // === МОМЕНТ ВЗРЫВА ===
                if (level instanceof ServerLevel serverLevel) {
                    // 40 particles spread 0.4 blocks on each axis around a point centred on the
                    // block horizontally and 1.2 blocks above its base, with speed 0.1.
                    serverLevel.m_8767_(
                            new BlockParticleOption(ParticleTypes.f_123794_,
                                    Blocks.f_50706_.m_49966_()),
                            pos.m_123341_()+0.5D, pos.m_123342_() + 1.2D, pos.m_123343_()+0.5D,
                            40, 0.4D, 0.4D, 0.4D, 0.1D);
                }
                level.m_5594_(null, pos, SoundEvents.f_12442_, SoundSource.BLOCKS, 1.0F, 1.0F);
                level.m_46961_(pos, false);

                if (blockEntity.ritualPlayer instanceof ServerPlayer serverPlayer) {
                    ServerCutsceneHandler.start(serverPlayer, false);
                }


            }
        }
    }


    // --- АНИМАЦИЯ ---
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // GeckoLib re-runs this handler as it animates, so the animation switches between active
        // and idle as soon as the synced hasSword changes, with a transition length of 0.
        controllers.add(new AnimationController<>(this, "controller", 0, state -> {
            if (hasSword) {
                return state.setAndContinue(RawAnimation.begin().thenPlay("animation.altar.active"));
            }
            return state.setAndContinue(RawAnimation.begin().thenPlay("animation.altar.idle"));
        }));
    }

    @Override public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }


    // --- СОХРАНЕНИЕ И СИНХРОНИЗАЦИЯ ---
    @Override
    protected void m_183515_(CompoundTag pTag) {
        super.m_183515_(pTag);
        pTag.m_128379_("HasSword", hasSword);
        pTag.m_128405_("RitualTimer", ritualTimer);
    }

    @Override
    public void m_142466_(CompoundTag pTag) {
        super.m_142466_(pTag);
        hasSword = pTag.m_128471_("HasSword");
        ritualTimer = pTag.m_128451_("RitualTimer");
    }

    // Нужно для обновления клиента
    @Override
    public CompoundTag m_5995_() {
        // The update tag reuses m_183515_, so the client receives the same HasSword and
        // RitualTimer keys that m_142466_ reads.
        CompoundTag tag = super.m_5995_();
        m_183515_(tag);
        return tag;
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    // Геттеры
    public boolean hasSword() { return hasSword; }
    public int getRitualTimer() { return ritualTimer; }

    @Override
    public Packet<net.minecraft.network.protocol.game.ClientGamePacketListener> m_58483_() {
        return getUpdatePacket();
    }
}

/*
 * Declares and wires the adaptation capability: a capability handle, an attachment key, a provider
 * that gives each living entity its own AdaptationCapabilityImpl, and game-event handlers. When a
 * player entity is replaced, the clone handler revives the old entity's capabilities and copies
 * the adaptation state to the new one. It skips the copy only when the replacement follows a death
 * and the world data says to clear adaptations, then invalidates the old capabilities. Helpers
 * find the wheel item stack on an entity and move capability state into and out of an item stack's
 * tag under one key.
 */
package com.telrora.wheel.capability;

import com.telrora.wheel.TelroraWheelMod;
import com.telrora.wheel.data.TelroraWorldData;
import com.telrora.wheel.integration.CuriosIntegration;
import com.telrora.wheel.item.TelroraWheelItem;

import java.util.Optional;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

public class AdaptationCapability {
    /**
     * Handle that Forge resolves from the token's generic type; callers pass it to getCapability
     * to reach IAdaptationCapability.
     */
    public static final Capability<IAdaptationCapability> ADAPTATION = CapabilityManager.get(new CapabilityToken<>() {});
    public static final ResourceLocation IDENTIFIER = new ResourceLocation(TelroraWheelMod.MODID, "adaptation");

    public static void register(IEventBus modBus) {
        // Only the Events class is put on the Forge bus, and because its handlers are static the
        // class itself is passed.
        MinecraftForge.EVENT_BUS.register(Events.class);
    }

    @Mod.EventBusSubscriber(modid = TelroraWheelMod.MODID)
    public static class Events {

        @SubscribeEvent
        public static void attachCapability(AttachCapabilitiesEvent<Entity> event) {
            // Every LivingEntity, not only players, gets a separate provider and so a separate,
            // initially empty adaptation store.
            if (event.getObject() instanceof LivingEntity) {
                AdaptationProvider provider = new AdaptationProvider();
                event.addCapability(IDENTIFIER, provider);
            }
        }

        @SubscribeEvent
        public static void onPlayerClone(PlayerEvent.Clone event) {
            // The old player's capabilities are revived so getCapability on it yields data during
            // the copy, then invalidated again at the end.
            event.getOriginal().reviveCaps();
            // Clones that are not caused by death copy the state unconditionally; death clones
            // copy it only when isClearAdaptationsOnDeath is false, and otherwise the new player
            // keeps a fresh empty store.
            if (!event.isWasDeath()) {
                event.getOriginal().getCapability(ADAPTATION).ifPresent(oldCap ->
                        event.getEntity().getCapability(ADAPTATION).ifPresent(newCap ->
                                newCap.copyFrom(oldCap)
                        )
                );
            } else {
                TelroraWorldData data = TelroraWorldData.get(event.getEntity().m_9236_());
                if (!data.isClearAdaptationsOnDeath()) {
                    event.getOriginal().getCapability(ADAPTATION).ifPresent(oldCap ->
                            event.getEntity().getCapability(ADAPTATION).ifPresent(newCap ->
                                    newCap.copyFrom(oldCap)
                            )
                    );
                }
            }
            event.getOriginal().invalidateCaps();
        }

        @SubscribeEvent
        public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
            if (event.isEndConquered()) return;
        }

        public static Optional<ItemStack> getWheelStack(LivingEntity entity) {
            // Lookup order: a player passing isWornInHelmetSlot, then any entity whose head-slot
            // stack's m_41720_() is a TelroraWheelItem, then Curios if that mod is loaded; the
            // first hit wins, and no hit gives an empty Optional.
            if (entity instanceof Player player && TelroraWheelItem.isWornInHelmetSlot(player)) {
                return Optional.of(player.m_6844_(EquipmentSlot.HEAD));
            }

            if (entity.m_6844_(EquipmentSlot.HEAD).m_41720_() instanceof TelroraWheelItem) {
                return Optional.of(entity.m_6844_(EquipmentSlot.HEAD));
            }

            // CuriosIntegration is reached only behind this loaded-mod check.
            if (ModList.get().isLoaded("curios")) {
                return CuriosIntegration.findCurio(entity);
            }

            return Optional.empty();
        }
    }

    public static class AdaptationProvider implements ICapabilityProvider, INBTSerializable<CompoundTag> {
        /**
         * One data object per provider; the LazyOptional hands that same instance to every
         * matching capability request.
         */
        private final IAdaptationCapability adaptation = new AdaptationCapabilityImpl();
        private final LazyOptional<IAdaptationCapability> optional = LazyOptional.of(() -> adaptation);

        @Nonnull
        @Override
        public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
            // orEmpty returns the optional only when cap is ADAPTATION, and an empty optional for
            // any other capability.
            return ADAPTATION.orEmpty(cap, optional);
        }

        @Override
        public CompoundTag serializeNBT() {
            return adaptation.serializeNBT();
        }

        @Override
        public void deserializeNBT(CompoundTag nbt) {
            adaptation.deserializeNBT(nbt);
        }
    }

    /**
     * Пишет capability в NBT ItemStack.
     */
    public static void writeToStack(ItemStack stack, IAdaptationCapability cap) {
        // A null stack or capability does nothing; otherwise the serialized data goes under the
        // key 'mah_adapt' in the stack's root tag, the same key that readFromStack reads.
        if (stack == null || cap == null) return;
        CompoundTag root = stack.m_41784_();
        CompoundTag capNbt = cap.serializeNBT();
        root.m_128365_("mah_adapt", capNbt);
    }

    /**
     * Читает capability из NBT ItemStack (включая lastSpinTick).
     */
    public static void readFromStack(ItemStack stack, IAdaptationCapability cap) {
        if (stack == null || cap == null) return;
        // With no tag, or no 'mah_adapt' key, an empty tag is passed; in AdaptationCapabilityImpl
        // that keeps the current rotation, tick and categories unchanged.
        if (stack.m_41782_()) {
            CompoundTag root = stack.m_41783_();
            assert root != null;
            if (root.m_128441_("mah_adapt")) {
                CompoundTag capNbt = root.m_128469_("mah_adapt");
                if (capNbt != null) {
                    cap.deserializeNBT(capNbt);
                }
            } else {
                cap.deserializeNBT(new CompoundTag());
            }
        } else {
            cap.deserializeNBT(new CompoundTag());
        }
    }
}

/*
 * Cuts and records damage for entities that adapt, on the server only: Telroras and any living
 * entity for which a wheel stack is found. The hurt handler scales a blow by the victim's progress
 * in the damage's category and queues a spin. The tick handler later drains those queues one spin
 * at a time, paced by each category's last adapt tick. Both handlers load the wheel stack's NBT
 * into the entity's adaptation capability before working and write it back after, so for a wearer
 * the stack is the lasting store and the capability a working copy. The world settings in
 * TelroraWorldData set the interval, the cap on categories and the cut limit for both handlers.
 */
package com.telrora.wheel.handler;

import com.telrora.wheel.capability.AdaptationCapability;
import com.telrora.wheel.capability.IAdaptationCapability;
import com.telrora.wheel.command.EnableAdaptationsCommand;
import com.telrora.wheel.data.AdaptationData;
import com.telrora.wheel.data.DamageCategory;
import com.telrora.wheel.data.TelroraWorldData;
import com.telrora.wheel.entity.TelroraEntity;
import com.telrora.wheel.init.ModSounds;
import com.telrora.wheel.item.TelroraWheelItem;
import com.telrora.wheel.network.NetworkHandler;
import com.telrora.wheel.network.SyncAdaptationPacket;
import com.telrora.wheel.network.SyncWorldDataPacket;
import com.telrora.wheel.network.WheelSpinPacket;

import java.util.Map;
import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * The adaptation mechanic: hits on an adapter are cut by its progress in their category and queue
 * wheel spins; each spin, at most one per adaptation time / 8 ticks, adds 12.5% and turns the
 * wheel 45 degrees. A worn wheel carries the state in its NBT.
 */
public class DamageHandler {
    /**
     * Eight spins take a category from 0 to 100%, and 8 × 45 = 360 degrees, one full turn of the
     * wheel.
     */
    private static final float PROGRESS_PER_SPIN = 12.5f;
    private static final float DEGREES_PER_SPIN = 45f;

    /**
     * Only hits whose source maps to a category count; a refused or fully adapted category still
     * gets its cut but no new spin.
     */
    @SubscribeEvent
    public void onLivingHurt(LivingHurtEvent event) {
        LivingEntity victim = event.getEntity();
        Level level = victim.m_9236_();
        // Client levels return here, so only the server changes adaptation state.
        if (level.f_46443_) return;
        Optional<ItemStack> wheel = AdaptationCapability.Events.getWheelStack(victim);
        // Telroras always take part; other entities take part only while a wheel stack is found
        // for them.
        if (!(victim instanceof TelroraEntity) && wheel.isEmpty()) return;
        TelroraWorldData worldData = TelroraWorldData.get(level);
        if (!adaptationsAllowed(victim, worldData)) return;
        // Untracked damage, such as damage that bypasses invulnerability, has no category.
        DamageCategory category = DamageCategory.categorize(event.getSource(), victim);
        if (category == null) return;

        victim.getCapability(AdaptationCapability.ADAPTATION).ifPresent(cap -> {
            // Loads the stack's saved state before progress is read, so the cut and the queue use
            // what the worn wheel carries.
            wheel.ifPresent(stack -> AdaptationCapability.readFromStack(stack, cap));
            // Looked up without creating an entry, so a refused category leaves no 0% entry.
            AdaptationData data = cap.getAllAdaptations().get(category);
            float progress = data == null ? 0f : data.getAdaptationPercent();
            // The cut never exceeds the world's reduction limit: at 100% progress and a limit of
            // 50, a 4-point hit becomes 4 × (1 − 50/100) = 2.
            float cut = Math.min(progress, worldData.getDamageReductionLimit());
            if (cut > 0f) {
                event.setAmount(event.getAmount() * (1f - cut / 100f));
            }

            // Fully adapted categories queue nothing more.
            if (data == null || !data.isFullyAdapted()) {
                // A category counts as started once it has progress or queued spins. Started ones
                // may always queue, and new ones only while fewer than the max adaptations are
                // active. With max 1, a first lava hit queues fire, a fall hit is then refused,
                // and a second lava hit raises fire to 2 queued spins.
                boolean started = data != null && (data.getAdaptationPercent() > 0f || data.getQueuedSpins() > 0);
                if (started || countActive(cap) < worldData.getMaxAdaptations()) {
                    // This getter is reached only once the category is accepted, so any entry it
                    // makes already holds a queued spin.
                    cap.getAdaptationData(category).addQueuedSpin();
                }
            }
            // Writes the queued spin back so it stays on the worn stack.
            wheel.ifPresent(stack -> AdaptationCapability.writeToStack(stack, cap));
        });
    }

    /**
     * Each call turns the wheel at most once, and only when some category has queued spins and its
     * interval has passed.
     */
    @SubscribeEvent
    public void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        Level level = entity.m_9236_();
        if (level.f_46443_) return;
        boolean telrora = entity instanceof TelroraEntity;
        // Telroras keep their state on the capability alone and never read a wheel stack.
        Optional<ItemStack> wheel = telrora ? Optional.empty() : AdaptationCapability.Events.getWheelStack(entity);
        if (!telrora && wheel.isEmpty()) return;
        TelroraWorldData worldData = TelroraWorldData.get(level);
        if (!adaptationsAllowed(entity, worldData)) return;

        entity.getCapability(AdaptationCapability.ADAPTATION).ifPresent(cap -> {
            wheel.ifPresent(stack -> AdaptationCapability.readFromStack(stack, cap));
            // One category spins at a time: the one already spinning, else the first queued one.
            DamageCategory category = null;
            AdaptationData data = null;
            // Walks the map in its iteration order. The first entry with queued spins is taken
            // unless a spinning one turns up, which wins and ends the walk, so a running sequence
            // finishes before another category starts.
            for (Map.Entry<DamageCategory, AdaptationData> e : cap.getAllAdaptations().entrySet()) {
                if (e.getValue().getQueuedSpins() <= 0) continue;
                if (category == null || e.getValue().isSpinning()) {
                    category = e.getKey();
                    data = e.getValue();
                    if (data.isSpinning()) break;
                }
            }
            // With no queued spins anywhere the tick does nothing, and the stack is not rewritten.
            if (data == null) return;

            long now = level.m_46467_();
            int time = telrora ? worldData.getTelroraAdaptationTimeTicks() : worldData.getAdaptationTimeTicks();
            // A spin needs an eighth of the adaptation time since the category's last spin,
            // compared as a double so small times keep their fraction. For example, 800 gives one
            // spin per 100 ticks and 80 gives one per 10, while 4 gives 0.5, so a spin may follow
            // every tick.
            if (now - data.getLastAdaptTick() < time / 8.0) return;

            data.decrementQueuedSpins();
            data.addAdaptation(PROGRESS_PER_SPIN);
            data.setLastAdaptTick(now);
            // Spinning stays set while spins remain, which makes the selection loop come back to
            // this category next time.
            data.setSpinning(data.getQueuedSpins() > 0);
            cap.addRotation(DEGREES_PER_SPIN);
            cap.setLastSpinTick(now);
            // At 100% any leftover queued spins are dropped, so the loop no longer picks this
            // category.
            if (data.isFullyAdapted()) {
                data.clearQueuedSpins();
                data.setSpinning(false);
                if (entity instanceof Player player) {
                    player.m_213846_(Component.m_237113_("Your wheel has adapted to ").m_7220_(category.getColoredName()));
                }
            }

            // Saves the spin to the worn stack; for a Telrora the Optional is empty and this does
            // nothing.
            wheel.ifPresent(stack -> AdaptationCapability.writeToStack(stack, cap));
            // A player's spin sound uses the player channel, and every other entity uses the
            // hostile one.
            level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), ModSounds.WHEEL_SPIN.get(),
                    entity instanceof Player ? SoundSource.PLAYERS : SoundSource.HOSTILE, 1.0f, 1.0f);
            if (entity instanceof Player player) {
                TelroraWheelItem.triggerSpin(player);
            }
            // Trackers first get the animation, naming the category by its display name with the
            // 45-degree turn, then the whole capability as NBT.
            NetworkHandler.sendToAllTrackingEntity(new WheelSpinPacket(entity.m_19879_(), category.getDisplayName(), DEGREES_PER_SPIN), entity);
            NetworkHandler.sendToAllTrackingEntity(new SyncAdaptationPacket(entity.m_19879_(), cap.serializeNBT()), entity);
        });
    }

    /**
     * The client's copy of the world settings (read by the wheel's tooltip) is filled at login.
     */
    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // Only server-side players are answered, and the settings go out as the world data saves
        // them into a fresh tag.
        if (event.getEntity() instanceof ServerPlayer player) {
            TelroraWorldData worldData = TelroraWorldData.get(player.m_9236_());
            NetworkHandler.sendToPlayer(new SyncWorldDataPacket(worldData.m_7176_(new CompoundTag())), player);
        }
    }

    /**
     * With adaptations disabled, only players whose persistent data holds the bypass flag set to
     * true still adapt.
     */
    private static boolean adaptationsAllowed(LivingEntity entity, TelroraWorldData worldData) {
        return !worldData.isDisableAdaptations()
                || (entity instanceof Player player && player.getPersistentData().m_128471_(EnableAdaptationsCommand.BYPASS_TAG));
    }

    /**
     * Categories in progress or adapted, the ones the max adaptations setting counts.
     */
    private static int countActive(IAdaptationCapability cap) {
        // Fully adapted categories count too, since they keep 100% progress; an entry with no
        // progress and no queued spins does not.
        int count = 0;
        for (AdaptationData data : cap.getAllAdaptations().values()) {
            if (data.getAdaptationPercent() > 0f || data.getQueuedSpins() > 0) count++;
        }
        return count;
    }
}

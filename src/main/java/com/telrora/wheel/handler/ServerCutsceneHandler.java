/*
 * Runs the Telrora summoning cutscene and an allied Telrora's summon and dismiss cycle on the
 * server, using static concurrent maps keyed by player UUID. start spawns a camera stand and
 * registers a Cutscene. onServerTick then advances each cutscene, which spawns the Telrora partway
 * through and releases it at the end. toggleAllySummon does one of three things: it saves a living
 * ally to NBT and dismisses it, restores a stored one within its timeout, or starts a new ally
 * cutscene. The tick handler also reports the shadow healing of stored allies, and it prunes dead
 * allies, recording a death that blocks later summons.
 */
package com.telrora.wheel.handler;

import com.telrora.wheel.capability.AdaptationCapability;
import com.telrora.wheel.compat.CursedFateCompat;
import com.telrora.wheel.data.TelroraWorldData;
import com.telrora.wheel.entity.TelroraEntity;
import com.telrora.wheel.init.ModEntities;
import com.telrora.wheel.init.ModSounds;
import com.telrora.wheel.item.TelroraWheelItem;
import com.telrora.wheel.network.NetworkHandler;
import com.telrora.wheel.network.StartCutscenePacket;
import com.telrora.wheel.network.SyncAdaptationPacket;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class ServerCutsceneHandler {
    /**
     * Cutscenes in progress, keyed by the owner's UUID. An entry leaves when the tick loop
     * finishes it or when update stops it early.
     */
    private static final Map<UUID, Cutscene> ACTIVE_CUTSCENES = new ConcurrentHashMap<>();
    /**
     * The owner's current allied Telrora. The tick handler drops any entry whose entity is null or
     * fails m_6084_.
     */
    private static final Map<UUID, TelroraEntity> ALLY_MAHORAGAS = new ConcurrentHashMap<>();
    /**
     * Saved NBT of a dismissed ally for each owner, read back by respawnStoredTelrora. Every
     * removal in this class clears the matching STORED_TIMERS entry as well.
     */
    private static final Map<UUID, CompoundTag> STORED_MAHORAGAS = new ConcurrentHashMap<>();
    /**
     * Level time after which the stored ally can no longer be restored.
     */
    private static final Map<UUID, Long> STORED_TIMERS = new ConcurrentHashMap<>();
    /**
     * Level time from which the owner's next toggle is accepted.
     */
    private static final Map<UUID, Long> TOGGLE_COOLDOWNS = new ConcurrentHashMap<>();

    /**
     * Cutscene length in 50 ms wall-clock steps, so 500 is 25 seconds. COCOON_SPAWN_TICK,
     * COCOON_ANIMATION_TICK and SPAWN_TIME_TICKS use the same scale.
     */
    private static final long DURATION_TICKS = 500L;
    private static final long COCOON_SPAWN_TICK = 160L;
    private static final long COCOON_ANIMATION_TICK = 390L;
    private static final long SPAWN_TIME_TICKS = 500L;
    /**
     * Level ticks a dismissed ally stays restorable: 3600 at 20 per second is three minutes.
     */
    private static final long STORAGE_TIMEOUT = 3600L;
    private static final long TOGGLE_COOLDOWN_TICKS = 100;
    /**
     * Ticks after a stored ally reaches full health during which the fully-healed message keeps
     * showing.
     */
    private static final long FULL_HEALTH_MESSAGE_TIMEOUT = 200;

    public static void start(ServerPlayer player) {
        start(player, false);
    }

    /**
     * While a player already has a cutscene running, further calls return at once without a second
     * camera. isAlly decides whether the Telrora becomes the player's owned ally or turns on the
     * player when released.
     */
    public static void start(ServerPlayer player, boolean isAlly) {
        if (ACTIVE_CUTSCENES.containsKey(player.m_20148_())) return;
        ServerLevel level = player.m_284548_();
        ArmorStand cameraStand = new ArmorStand(EntityType.f_20529_, level);
        cameraStand.m_20242_(true);
        cameraStand.m_6842_(true);
        cameraStand.m_20331_(true);
        Vec3 initialPlayerEyePos = player.m_146892_();
        // Camera begins 2 blocks behind the eye on the Z axis and faces back toward the player
        // with yaw 0 (toward +Z).
        Vec3 cameraInitialPos = initialPlayerEyePos.m_82520_(0, 0, -2.0);
        cameraStand.m_146884_(cameraInitialPos);
        cameraStand.m_146922_(0.0f);
        level.m_7967_(cameraStand);
        // The start time is wall-clock milliseconds, so the cutscene does not stretch when the
        // server runs below 20 ticks per second.
        Cutscene cutscene = new Cutscene(player, cameraStand, System.currentTimeMillis(), initialPlayerEyePos, isAlly);
        ACTIVE_CUTSCENES.put(player.m_20148_(), cutscene);
        // Tracking clients get the camera and player entity ids only after the camera entity has
        // been added to the level.
        NetworkHandler.sendToAllTracking(new StartCutscenePacket(cameraStand.m_19879_(), player.m_19879_()), player);
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.TELRORA_SUMMON.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
    }

    public static void toggleAllySummon(ServerPlayer player) {
        long currentTime = player.m_9236_().m_46467_();

        if (TOGGLE_COOLDOWNS.containsKey(player.m_20148_())) {
            long cooldownEnd = TOGGLE_COOLDOWNS.get(player.m_20148_());
            if (currentTime < cooldownEnd) {
                // Integer division rounds down. With the cooldown ending at 1100 and a press at
                // 1050, 50 ticks remain and the message shows 2s.
                long remaining = (cooldownEnd - currentTime) / 20;
                player.m_213846_(Component.m_237113_("Summon cooldown: " + remaining + "s"));
                return;
            }
        }
        // The cooldown is set before the head-slot check, so even a press without the wheel worn
        // starts the 100-tick wait.
        TOGGLE_COOLDOWNS.put(player.m_20148_(), currentTime + TOGGLE_COOLDOWN_TICKS);

        ItemStack stack = player.m_6844_(EquipmentSlot.HEAD);
        if (!(stack.m_41720_() instanceof TelroraWheelItem)) return;

        TelroraEntity ally = ALLY_MAHORAGAS.get(player.m_20148_());
        if (ally == null || !ally.m_6084_()) {
            // If the cached ally is gone, any living owned Telrora within 100 blocks is adopted
            // instead.
            AABB searchBox = player.m_20191_().m_82400_(100);
            List<TelroraEntity> entities = player.m_9236_().m_6443_(TelroraEntity.class, searchBox, m -> m.isOwner(player));
            if (!entities.isEmpty()) {
                ally = entities.get(0);
                ALLY_MAHORAGAS.put(player.m_20148_(), ally);
            }
        }

        // Dismiss branch. The entity's own save data is extended with the level time, current
        // health and adaptation data, so a later respawn can rebuild it and credit healing for the
        // time away.
        if (ally != null && ally.m_6084_()) {
            CompoundTag data = new CompoundTag();
            ally.m_20223_(data);
            data.m_128356_("StoredTime", player.m_9236_().m_46467_());
            data.m_128350_("StoredHealth", ally.m_21223_());
            ally.getCapability(AdaptationCapability.ADAPTATION).ifPresent(cap -> data.m_128365_("TelroraAdaptationData", cap.serializeNBT()));
            STORED_MAHORAGAS.put(player.m_20148_(), data);
            STORED_TIMERS.put(player.m_20148_(), player.m_9236_().m_46467_() + STORAGE_TIMEOUT);
            ally.dismiss();
            ALLY_MAHORAGAS.remove(player.m_20148_());
            TelroraWheelItem.setSummoned(stack, false);
        } else {
            // A recorded ally death blocks both restoring a stored ally and summoning a new one.
            CompoundTag persisted = player.getPersistentData().m_128469_("PlayerPersisted");
            if (persisted.m_128471_("telrora_ally_dead")) {
                player.m_213846_(Component.m_237113_("Your Telrora has perished. You must defeat the Divine General again to earn his service.").m_130940_(ChatFormatting.RED));
                return;
            }
            boolean handled = false;
            // A stored ally inside its window is restored. An expired one is discarded, and the
            // code falls through to a new summon.
            if (STORED_MAHORAGAS.containsKey(player.m_20148_()) && STORED_TIMERS.containsKey(player.m_20148_())) {
                long expiry = STORED_TIMERS.get(player.m_20148_());
                if (player.m_9236_().m_46467_() < expiry) {
                    respawnStoredTelrora(player);
                    handled = true;
                } else {
                    STORED_MAHORAGAS.remove(player.m_20148_());
                    STORED_TIMERS.remove(player.m_20148_());
                }
            }
            // A press while this player's summoning cutscene still runs starts nothing and costs nothing.
            if (!handled && !ACTIVE_CUTSCENES.containsKey(player.m_20148_())) {
                TelroraWheelItem.setSummoned(stack, true);
                start(player, true);
                // Only a new summon costs 6000 cursed energy; restoring a stored ally costs
                // nothing.
                CursedFateCompat.subtractCursedEnergy(player, 6000.0F);
            }
        }
    }

    private static void respawnStoredTelrora(ServerPlayer player) {
        // Removing the stored entry first means a repeated call finds nothing and returns at the
        // null check.
        CompoundTag data = STORED_MAHORAGAS.remove(player.m_20148_());
        STORED_TIMERS.remove(player.m_20148_());
        if (data == null) return;

        ServerLevel level = player.m_284548_();
        Vec3 look = player.m_20154_();
        Vec3 up = new Vec3(0, 1, 0);
        // The spawn point is 2 blocks to the player's right (look crossed with world up) and 1
        // block ahead. Y is then reset to the player's own Y, so looking up or down does not raise
        // or sink it.
        Vec3 right = look.m_82537_(up).m_82541_();
        Vec3 spawnPos = player.m_20182_().m_82549_(right.m_82490_(2.0)).m_82549_(look.m_82490_(1.0));
        spawnPos = new Vec3(spawnPos.f_82479_, player.m_20186_(), spawnPos.f_82481_);

        TelroraEntity telrora = ModEntities.TELRORA.get().m_20615_(level);
        if (telrora != null) {
            telrora.m_20258_(data);
            telrora.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
            // A fresh random UUID replaces the one loaded from the saved data.
            telrora.m_20084_(UUID.randomUUID());
            if (data.m_128441_("TelroraAdaptationData")) {
                CompoundTag adaptData = data.m_128469_("TelroraAdaptationData");
                telrora.getCapability(AdaptationCapability.ADAPTATION).ifPresent(cap -> cap.deserializeNBT(adaptData));
            }
            telrora.setOwner(player);
            // Healing is credited per whole second away. For example, an ally stored at 20 health
            // and restored 600 ticks later, with a heal rate of 0.5, gets 30 seconds × 0.5 = 15,
            // so 35, capped by m_21233_.
            if (data.m_128441_("StoredTime") && data.m_128441_("StoredHealth")) {
                long storedTime = data.m_128454_("StoredTime");
                float storedHealth = data.m_128457_("StoredHealth");
                long secondsPassed = (player.m_9236_().m_46467_() - storedTime) / 20;
                float healRate = TelroraWorldData.get(player.m_9236_()).getTelroraShadowHealPerSecond();
                float healedAmount = secondsPassed * healRate;
                telrora.m_21153_(Math.min(telrora.m_21233_(), storedHealth + healedAmount));
            }
            telrora.rise();
            level.m_7967_(telrora);
            ALLY_MAHORAGAS.put(player.m_20148_(), telrora);
            level.m_6263_(null, spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_, SoundEvents.f_12558_, SoundSource.PLAYERS, 0.5f, 0.5f);
            // Tracking clients receive the restored adaptation data.
            telrora.getCapability(AdaptationCapability.ADAPTATION).ifPresent(cap -> NetworkHandler.sendToAllTrackingEntity(new SyncAdaptationPacket(telrora.m_19879_(), cap.serializeNBT()), telrora));
            ItemStack stack = player.m_6844_(EquipmentSlot.HEAD);
            if (stack.m_41720_() instanceof TelroraWheelItem) {
                TelroraWheelItem.setSummoned(stack, true);
            }
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase runs, so each of the three passes below happens once per server tick.
        if (event.phase != TickEvent.Phase.END) return;

        ACTIVE_CUTSCENES.forEach((uuid, cutscene) -> {
            // Elapsed time counts 50 ms wall-clock steps, so 10 seconds in gives 200, past the
            // spawn point at 160. An entry is finished only once this exceeds 500.
            // ConcurrentHashMap allows the removal during forEach.
            long elapsedTime = (System.currentTimeMillis() - cutscene.startTime) / 50;
            if (elapsedTime > DURATION_TICKS) {
                cutscene.finish();
                ACTIVE_CUTSCENES.remove(uuid);
                return;
            }
            cutscene.update(elapsedTime);
        });

        // Messages about stored allies go only to online owners, and only when their own tick
        // count is a multiple of 20.
        STORED_MAHORAGAS.forEach((uuid, data) -> {
            if (data.m_128441_("StoredTime") && data.m_128441_("StoredHealth")) {
                ServerPlayer player = event.getServer().m_6846_().m_11259_(uuid);
                if (player != null && player.f_19797_ % 20 == 0) {
                    // An expired ally can no longer be restored, so its entry is dropped.
                    if (player.m_9236_().m_46467_() >= STORED_TIMERS.getOrDefault(uuid, Long.MAX_VALUE)) {
                        STORED_MAHORAGAS.remove(uuid);
                        STORED_TIMERS.remove(uuid);
                        return;
                    }
                    float storedHealth = data.m_128457_("StoredHealth");
                    float maxHealth = (float) TelroraWorldData.get(player.m_9236_()).getTelroraAllyMaxHealth();
                    float healRate = TelroraWorldData.get(player.m_9236_()).getTelroraShadowHealPerSecond();

                    // The display uses the world data's ally max health. Example: max 100, stored
                    // 40, rate 1 means full after 60 seconds, or 1200 ticks. At 1000 ticks the bar
                    // shows +50 HP. At 1300 ticks, ticksSinceFull is 100, under 200, so the
                    // fully-healed line shows. From 1400 ticks on, nothing is shown.
                    long totalTicksStored = player.m_9236_().m_46467_() - data.m_128454_("StoredTime");
                    long secondsPassed = totalTicksStored / 20;
                    float healedRaw = (secondsPassed * healRate);
                    float actualHealed = Math.min(healedRaw, maxHealth - storedHealth);

                    if (actualHealed < (maxHealth - storedHealth)) {
                        player.m_240418_(Component.m_237113_("§dTelrora healing in shadows... §a+" + (int)actualHealed + " HP"), true);
                    } else {
                        long ticksSinceFull = totalTicksStored - (long)((maxHealth - storedHealth) / healRate * 20.0f);
                        if (ticksSinceFull < FULL_HEALTH_MESSAGE_TIMEOUT) {
                            player.m_240418_(Component.m_237113_("§dTelrora is fully healed in shadows."), true);
                        }
                    }
                }
            }
        });

        // Every entry whose Telrora is null or fails m_6084_ is removed, whether or not its owner
        // is online. The death flag is written only when the owner is online and holds no stored
        // copy.
        ALLY_MAHORAGAS.entrySet().removeIf(entry -> {
            TelroraEntity telrora = entry.getValue();
            if (telrora == null || !telrora.m_6084_()) {
                if (telrora != null && telrora.m_9236_() instanceof ServerLevel serverLevel) {
                    ServerPlayer player = serverLevel.m_7654_().m_6846_().m_11259_(entry.getKey());
                    if (player != null) {
                        if (!STORED_MAHORAGAS.containsKey(entry.getKey())) {
                            // Summon state 3 is excluded from the death mark, and so is an ally that
                            // was unloaded rather than killed.
                            if (telrora.getSummonState() != 3 && telrora.m_21224_()) {
                                ItemStack stack = player.m_6844_(EquipmentSlot.HEAD);
                                if (stack.m_41720_() instanceof TelroraWheelItem) TelroraWheelItem.setSummoned(stack, false);
                                // The flag goes into the PlayerPersisted compound that
                                // toggleAllySummon reads, and the compound is put back under that
                                // key.
                                CompoundTag persistedData = player.getPersistentData().m_128469_("PlayerPersisted");
                                persistedData.m_128379_("telrora_ally_dead", true);
                                player.getPersistentData().m_128365_("PlayerPersisted", persistedData);
                            }
                        }
                    }
                }
                return true;
            }
            return false;
        });
    }

    /**
     * State of one running cutscene. spawned makes the Telrora appear only once, even though
     * update runs every tick.
     */
    private static class Cutscene {
        private final ServerPlayer owner;
        private final ArmorStand camera;
        private TelroraEntity telrora;
        private final long startTime;
        private final Vec3 initialPlayerEyePos;
        private boolean spawned = false;
        private final boolean isAlly;

        Cutscene(ServerPlayer owner, ArmorStand camera, long startTime, Vec3 initialPlayerEyePos, boolean isAlly) {
            this.owner = owner;
            this.camera = camera;
            this.startTime = startTime;
            this.initialPlayerEyePos = initialPlayerEyePos;
            this.isAlly = isAlly;
        }

        /**
         * Drives the stages by elapsed steps. The Telrora's summon state goes from 0 to 1 at 390,
         * then from 1 to 2 at 500, when its AI comes back on and a hostile one targets the owner.
         */
        void update(long elapsedTime) {
            // A removed player or camera ends the cutscene early, without finish(), so a hostile
            // Telrora keeps its AI off.
            if (owner.m_213877_() || camera.m_213877_()) {
                stop();
                ACTIVE_CUTSCENES.remove(owner.m_20148_());
                return;
            }
            // The Telrora appears once, at tick 160, not when the cutscene starts.
            if (!spawned && elapsedTime >= COCOON_SPAWN_TICK) {
                spawnTelrora();
                spawned = true;
            }
            if (telrora != null && telrora.m_6084_()) {
                if (elapsedTime >= COCOON_ANIMATION_TICK && telrora.getSummonState() == 0) telrora.setSummonState(1);
                if (elapsedTime >= SPAWN_TIME_TICKS && telrora.getSummonState() == 1) {
                    telrora.setSummonState(2);
                    telrora.m_21557_(false);
                    if (!isAlly) telrora.m_6710_(owner);
                }
            }
            // The camera pulls straight back along −Z from 2 to 10 blocks as progress runs from 0
            // to 1. At step 250, progress is 0.5 and the camera sits 6 blocks behind the starting
            // eye position.
            float progress = Mth.m_14036_((float) elapsedTime / DURATION_TICKS, 0.0f, 1.0f);
            double distance = Mth.m_14139_(progress, 2.0, 10.0);
            Vec3 cameraPos = initialPlayerEyePos.m_82520_(0, 0, -distance);
            camera.m_146884_(cameraPos);
            camera.m_146922_(0.0f);
            camera.m_146926_(0.0f);
        }

        /**
         * The Telrora is placed 3 blocks toward +Z from the owner, where the camera faces, with
         * summon state 0 and AI off until the stages release it. An ally gets its owner and is
         * registered at once, so a toggle during the cutscene already finds it as a living ally.
         */
        void spawnTelrora() {
            ServerLevel level = owner.m_284548_();
            Vec3 spawnPos = owner.m_20182_().m_82520_(0, 0, 3.0);
            telrora = ModEntities.TELRORA.get().m_20615_(level);
            if (telrora != null) {
                telrora.m_7678_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_, 0.0f, 0.0f);
                if (isAlly) {
                    telrora.setOwner(owner);
                    ALLY_MAHORAGAS.put(owner.m_20148_(), telrora);
                }
                telrora.m_6518_(level, level.m_6436_(owner.m_20183_()), MobSpawnType.EVENT, null, null);
                telrora.setSummonState(0);
                telrora.m_21557_(true);
                level.m_7967_(telrora);
                level.m_6263_(null, spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_, SoundEvents.f_12563_, SoundSource.HOSTILE, 1.0f, 0.5f);
            }
        }

        /**
         * Runs once the steps pass 500. It repeats the final release because update never sees
         * exactly 500 when a tick lands just past it.
         */
        void finish() {
            stop();
            if (telrora != null && telrora.m_6084_()) {
                telrora.setSummonState(2);
                telrora.m_21557_(false);
                if (!isAlly) telrora.m_6710_(owner);
            }
        }

        /**
         * Removes the camera stand. Both finish and the early exit in update call this.
         */
        void stop() {
            camera.m_146870_();
            // Only an allied Telrora gets its AI back here
            if (telrora != null && telrora.m_6084_() && isAlly) {
                telrora.m_21557_(false);
            }
        }
    }
}

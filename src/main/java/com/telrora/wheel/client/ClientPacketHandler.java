/*
 * Client-side targets for network messages. Each entity-based handler looks the id up in the
 * current client level and applies the payload to that entity, doing nothing when no level is
 * loaded, no entity is found, or the entity has the wrong type. The rest pass their data straight
 * to a client manager or the client world-data instance.
 */
package com.telrora.wheel.client;

import com.telrora.wheel.capability.AdaptationCapability;
import com.telrora.wheel.data.DamageCategory;
import com.telrora.wheel.data.TelroraWorldData;
import com.telrora.wheel.entity.TelroraEntity;
import com.telrora.wheel.item.SwordOfExterminationItem;
import com.telrora.wheel.network.StartCutscenePacket;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class ClientPacketHandler {
    
    public static void handleStartCutscene(StartCutscenePacket msg) {
        // Hands the camera entity id and summoner id to ClientCutsceneManager.
        ClientCutsceneManager.startCutscene(msg.getCameraEntityId(), msg.getSummonerId());
    }
    
    /**
     * Replaces the entity's adaptation capability with the tag: entries are cleared first, since
     * deserializeNBT alone keeps categories the tag lacks.
     */
    public static void handleSyncAdaptation(int entityId, CompoundTag data) {
        Entity entity = getEntity(entityId);
        if (entity == null) return;
        entity.getCapability(AdaptationCapability.ADAPTATION).ifPresent(cap -> {
            cap.getAllAdaptations().clear();
            cap.setTotalRotation(0f);
            cap.setLastSpinTick(0L);
            cap.deserializeNBT(data);
        });
    }

    public static void handleWheelSpin(int entityId, String category, float degrees) {
        // getOrCreate lets a category name not yet known on this client still start a spin.
        WheelAnimationManager.triggerSpin(entityId, DamageCategory.getOrCreate(category), degrees);
    }

    public static void handleSyncWorldData(CompoundTag data) {
        // Replaces the client's world-data instance with one freshly loaded from the tag.
        TelroraWorldData.setClientInstance(TelroraWorldData.load(data));
    }

    public static void handleSyncAllyMode(int entityId, @Nullable UUID owner) {
        if (getEntity(entityId) instanceof TelroraEntity telrora) {
            // A null owner is passed through as is.
            telrora.setOwnerUUID(owner);
        }
    }

    public static void handleRightClick(int entityId, boolean holding) {
        if (getEntity(entityId) instanceof LivingEntity living) {
            // Only a main-hand stack holding the sword gets its right-click flag set.
            ItemStack stack = living.m_21205_();
            if (stack.m_41720_() instanceof SwordOfExterminationItem) {
                SwordOfExterminationItem.setRightClicking(stack, holding);
            }
        }
    }

    @Nullable
    private static Entity getEntity(int entityId) {
        Minecraft mc = Minecraft.m_91087_();
        // Returns null when no client level is loaded; callers also handle a null result for an
        // unknown id.
        return mc.f_91073_ == null ? null : mc.f_91073_.m_6815_(entityId);
    }
}

package com.telrora.wheel;

import com.telrora.wheel.capability.AdaptationCapability;
import com.telrora.wheel.capability.IAdaptationCapability;
import com.telrora.wheel.data.TelroraWorldData;
import com.telrora.wheel.init.ModItems;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import standin.Host;

/** Shared steps of the tests: the booted host, a player wearing the wheel, the client's copies. */
final class TestWorld {
    static final Host HOST = Host.get();

    static ServerPlayer join(String name) { return HOST.join(name, true); }

    static ServerPlayer wearer(String name) {
        ServerPlayer player = join(name);
        // The wheel goes in the head slot, which is where wheelTag and the tests read it back
        // from.
        player.m_8061_(EquipmentSlot.HEAD, new ItemStack(ModItems.TELRORA_WHEEL.get()));
        return player;
    }

    static TelroraWorldData settings() { return TelroraWorldData.get(HOST.overworld()); }

    /** Puts every world setting back to its default, so that tests do not lean on each other. */
    static void resetSettings() throws ReflectiveOperationException {
        TelroraWorldData live = settings(), defaults = new TelroraWorldData();
        for (java.lang.reflect.Field field : TelroraWorldData.class.getDeclaredFields()) {
            // Static fields are skipped: a static final field cannot be set even after
            // setAccessible, and statics are shared by every instance rather than held per world.
            if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) continue;
            field.setAccessible(true);
            // This assigns the reference as it is, so any object-valued setting in live becomes
            // the very object held by the fresh defaults instance.
            field.set(live, field.get(defaults));
        }
    }

    static IAdaptationCapability cap(Entity entity) {
        // orElseThrow makes a test fail at once with NoSuchElementException if the entity has no
        // adaptation capability.
        return entity.getCapability(AdaptationCapability.ADAPTATION).resolve().orElseThrow();
    }

    static Entity onClient(Entity entity) { return HOST.client().f_91073_.m_6815_(entity.m_19879_()); }

    static CompoundTag wheelTag(ServerPlayer player) {
        return player.m_6844_(EquipmentSlot.HEAD).m_41784_().m_128469_("mah_adapt");
    }

    /** Hurts the entity as a fresh hit, past the invulnerability ticks of the last one. */
    static boolean hurt(Entity entity, net.minecraft.world.damagesource.DamageSource source, float amount) {
        entity.f_19802_ = 0;
        return entity.m_6469_(source, amount);
    }

    private TestWorld() {}
}

// Stand-in for the Curios API: per-entity curio slots (players always have them), findFirstCurio, the curio provider.
package top.theillusivec4.curios.api;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.*;
import net.minecraftforge.common.util.LazyOptional;
import top.theillusivec4.curios.api.type.capability.*;

public final class CuriosApi {
    private static final Map<LivingEntity, Inventory> INVENTORIES = new WeakHashMap<>();

    /** Players always have one, other entities once a slot was filled; a client copy mirrors its server entity (Curios' sync). */
    public static synchronized LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        Inventory inv = INVENTORIES.get(entity);
        if (entity.m_9236_().f_46443_)
            for (Map.Entry<LivingEntity, Inventory> e : new ArrayList<>(INVENTORIES.entrySet()))
                if (!e.getKey().m_9236_().f_46443_ && !e.getKey().m_213877_() && e.getKey().m_20148_().equals(entity.m_20148_())) {
                    if (inv == null) INVENTORIES.put(entity, inv = new Inventory(entity));
                    inv.mirror(e.getValue());
                }
        if (inv == null && entity instanceof Player) INVENTORIES.put(entity, inv = new Inventory(entity));
        Inventory found = inv;
        return found == null ? LazyOptional.empty() : LazyOptional.of(() -> found);
    }

    /** Host/tests: puts a stack in the entity's named slot (an empty stack clears it). */
    public static synchronized void hostSetCurio(LivingEntity entity, String slot, ItemStack stack) {
        INVENTORIES.computeIfAbsent(entity, Inventory::new).slots.put(slot, stack);
    }

    public static ICapabilityProvider createCurioProvider(ICurio curio) {
        LazyOptional<ICurio> instance = LazyOptional.of(() -> curio);
        return new ICapabilityProvider() {
            @Override public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) { return CuriosCapability.ITEM.orEmpty(cap, instance); }
        };
    }

    private static final class Inventory implements ICuriosItemHandler {
        final LivingEntity entity;
        final Map<String, ItemStack> slots = new LinkedHashMap<>();

        Inventory(LivingEntity entity) { this.entity = entity; }

        void mirror(Inventory server) {
            slots.keySet().retainAll(server.slots.keySet());
            server.slots.forEach((id, stack) -> {
                if (!slots.containsKey(id) || !ItemStack.m_41728_(slots.get(id), stack)) slots.put(id, stack.m_41777_());
            });
        }

        @Override
        public Optional<SlotResult> findFirstCurio(Predicate<ItemStack> filter) {
            for (Map.Entry<String, ItemStack> e : slots.entrySet())
                if (!e.getValue().m_41619_() && filter.test(e.getValue()))
                    return Optional.of(new SlotResult(new SlotContext(e.getKey(), entity, 0, false, true), e.getValue()));
            return Optional.empty();
        }
    }
}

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
    public static synchronized LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        Inventory inv = entity instanceof Player ? INVENTORIES.computeIfAbsent(entity, Inventory::new) : INVENTORIES.get(entity);
        return inv == null ? LazyOptional.empty() : LazyOptional.of(() -> inv);
    }
    // host/tests: fills a slot (an empty stack clears it)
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
        @Override
        public Optional<SlotResult> findFirstCurio(Predicate<ItemStack> filter) {
            for (Map.Entry<String, ItemStack> e : slots.entrySet())
                if (!e.getValue().m_41619_() && filter.test(e.getValue()))
                    return Optional.of(new SlotResult(new SlotContext(e.getKey(), entity, 0, false, true), e.getValue()));
            return Optional.empty();
        }
    }
}

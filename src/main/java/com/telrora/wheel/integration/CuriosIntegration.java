/*
 * Wraps the Curios API calls the wheel needs: it gives a stack the Curio capability and finds a
 * worn wheel among an entity's curio slots. These methods reference Curios classes directly, so
 * callers check that Curios is loaded first, as TelroraWheelItem does.
 */
package com.telrora.wheel.integration;

import com.telrora.wheel.init.ModItems;

import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICurio;

/**
 * Curios API 集成类
 * 仅在 Curios 模组加载时使用
 */
public class CuriosIntegration {

    /**
     * 为 Curios 创建物品提供者
     */
    public static ICapabilityProvider createCurioProvider(ItemStack stack) {
        // The anonymous ICurio overrides only getStack and returns the captured stack, so every
        // other curio behaviour falls back to the interface defaults.
        return CuriosApi.createCurioProvider(new ICurio() {
            @Override
            public ItemStack getStack() {
                return stack;
            }
        });
    }

    /**
     * 从 Curios 饰品栏中查找已装备的轮子
     * @return 如果找到返回包含轮子的 Optional，否则返回空
     */
    public static Optional<ItemStack> findCurio(LivingEntity entity) {
        // The result is empty when the entity has no Curios inventory or when no slot holds the
        // wheel. If several slots hold one, only the first match is returned.
        return CuriosApi.getCuriosInventory(entity)
                .map(inv -> inv.findFirstCurio(ModItems.TELRORA_WHEEL.get()))
                .filter(Optional::isPresent)
                .map(slot -> slot.get().stack());
    }

    /**
     * 检查 Curios 饰品栏中是否装备了轮子
     */
    public static boolean isWornInCurioSlot(LivingEntity entity) {
        // Gives false when the entity has no Curios inventory.
        return CuriosApi.getCuriosInventory(entity)
                .map(inv -> inv.findFirstCurio(ModItems.TELRORA_WHEEL.get()).isPresent())
                .orElse(false);
    }
}

// Stand-in for Forge 47's IClientItemExtensions: an item's client render hooks, gathered once per item from initializeClient.
package net.minecraftforge.client.extensions.common;

import java.util.IdentityHashMap;
import java.util.Map;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() {};
    Map<Item, IClientItemExtensions> HOST_CACHE = new IdentityHashMap<>();

    /** The extension the item registered in initializeClient (asked once, as Forge does), else DEFAULT. */
    static IClientItemExtensions of(Item item) {
        synchronized (HOST_CACHE) {
            IClientItemExtensions ext = HOST_CACHE.get(item);
            if (ext == null) {
                IClientItemExtensions[] got = {DEFAULT};
                item.initializeClient(e -> got[0] = e);
                HOST_CACHE.put(item, ext = got[0]);
            }
            return ext;
        }
    }
    static IClientItemExtensions of(ItemStack stack) { return of(stack.m_41720_()); }

    /** Forge returns the vanilla item renderer here; this host has none, so null means "no custom renderer". */
    default BlockEntityWithoutLevelRenderer getCustomRenderer() { return null; }
    default HumanoidModel<?> getHumanoidArmorModel(LivingEntity entity, ItemStack stack, EquipmentSlot slot, HumanoidModel<?> original) { return original; }
}

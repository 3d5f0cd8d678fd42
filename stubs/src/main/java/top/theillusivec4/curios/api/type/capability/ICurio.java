// Stand-in for Curios' ICurio: only the members this mod calls.
package top.theillusivec4.curios.api.type.capability;

import net.minecraft.world.item.ItemStack;

public interface ICurio {
    ItemStack getStack();
}

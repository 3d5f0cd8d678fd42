/*
 * Defines a netherite-tier sword drawn with a GeckoLib model and no animation controllers, plus
 * two static helpers that store and read a right-click flag on a single stack. Hits behave as
 * inherited, and the item itself never reads the flag, so its meaning depends entirely on the code
 * that calls the helpers.
 */
package com.telrora.wheel.item;

import com.telrora.wheel.client.renderer.SwordOfExterminationRenderer;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class SwordOfExterminationItem extends SwordItem implements GeoItem {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    // NBT Key: 用于标记右键状态
    private static final String TAG_RIGHT_CLICKING = "RightClicking";

    public SwordOfExterminationItem(Item.Properties pProperties) {
        // SwordItem adds the tier bonus to these values. Netherite gives 4, so 5 + 4 = 9, shown as
        // 10 attack damage once the player's base 1 is added. The speed of -2.4 on the base 4
        // gives 1.6 attacks per second.
        super(Tiers.NETHERITE, 5, -2.4F, pProperties);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // 静态模型，不使用动画控制器
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }

    @Override
    public boolean m_7579_(ItemStack pStack, LivingEntity pTarget, LivingEntity pAttacker) {
        // This forwards straight to SwordItem, so a hit behaves like one from any sword of this
        // tier.
        return super.m_7579_(pStack, pTarget, pAttacker);
    }

    // 客户端渲染初始化
    @Override
    @SuppressWarnings("removal")
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private SwordOfExterminationRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (renderer == null) {
                    // Built on the first request and reused for every later draw.
                    renderer = new SwordOfExterminationRenderer();
                }
                return renderer;
            }
        });
    }

    public static void setRightClicking(ItemStack stack, boolean isClicking) {
        // The flag sits in the stack's own tag under "RightClicking", so it travels with that
        // stack, and isRightClicking reads back the same key.
        stack.m_41784_().m_128379_(TAG_RIGHT_CLICKING, isClicking);
    }

    public static boolean isRightClicking(ItemStack stack) {
        return stack.m_41784_().m_128471_(TAG_RIGHT_CLICKING);
    }
}

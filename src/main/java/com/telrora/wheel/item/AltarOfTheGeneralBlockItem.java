/*
 * Places the altar block as an item but draws it through GeckoLib. The item supplies an instance
 * cache and registers no controllers, and its client extension hands out a custom
 * AltarItemRenderer in place of the standard block item model.
 */
package com.telrora.wheel.item;

import com.telrora.wheel.client.renderer.AltarItemRenderer;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class AltarOfTheGeneralBlockItem extends BlockItem implements GeoItem {
    /**
     * GeckoLib looks up this item's animatable state through this cache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public AltarOfTheGeneralBlockItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // 无动画控制器，使用静态渲染
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    @SuppressWarnings("removal")
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private AltarItemRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // The renderer is built on the first request and then reused, so this one
                // AltarItemRenderer serves every later draw through this extension.
                if (renderer == null) {
                    renderer = new AltarItemRenderer();
                }
                return renderer;
            }
        });
    }
}

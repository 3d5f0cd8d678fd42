/*
 * Makes the wheel a helmet-slot armor item with no stats and no durability loss, and gives it a
 * GeckoLib spin animation; it can also be worn in a Curios slot when that mod is present. Static
 * helpers find a worn wheel by checking the head slot first and then Curios, and they read or
 * write a summoned flag in the stack's tag. The tooltip lists adaptation progress from the
 * "mah_adapt" tag unless the world data turns adaptations off.
 */
package com.telrora.wheel.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.telrora.wheel.client.renderer.WheelArmorRenderer;
import com.telrora.wheel.client.renderer.WheelRenderer;
import com.telrora.wheel.data.TelroraWorldData;
import com.telrora.wheel.integration.CuriosIntegration;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.fml.ModList;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.SingletonGeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class TelroraWheelItem extends ArmorItem implements GeoItem {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public TelroraWheelItem(Properties properties) {
        // DIAMOND and HELMET give the head-slot placement, and m_7167_ below removes the
        // material's modifiers for that slot.
        super(ArmorMaterials.DIAMOND, ArmorItem.Type.HELMET, properties.m_41486_());
        // Registering as a synced animatable lets the server-side triggerAnim call in triggerSpin
        // reach clients.
        SingletonGeoAnimatable.registerSyncedAnimatable(this);
    }

    /**
     * IDLE loops "idle_static" while nothing is triggered, and SPIN plays "rotate" once and holds
     * its last frame.
     */
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle_static");
    private static final RawAnimation SPIN = RawAnimation.begin().thenPlayAndHold("rotate");

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        // 装备在头盔槽位时，不提供任何属性加成
        if (slot == EquipmentSlot.HEAD) {
            // Returning an empty multimap keeps a diamond helmet's armor and toughness from
            // applying while the wheel is on the head.
            return ImmutableMultimap.of();
        }
        return super.m_7167_(slot);
    }

    @Nullable
    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {
        // Checking ModList first keeps CuriosIntegration, and the Curios classes it references,
        // from loading when Curios is absent.
        if (ModList.get().isLoaded("curios")) {
            return CuriosIntegration.createCurioProvider(stack);
        }
        return super.initCapabilities(stack, nbt);
    }

    @Override
    public boolean isDamageable(ItemStack stack) { return false; }

    @Override
    public boolean isDamaged(ItemStack stack) { return false; }

    /**
     * This ignores any value, so together with the two false overrides above, durability never
     * changes, even through direct calls.
     */
    @Override
    public void setDamage(ItemStack stack, int damage) {}

    /**
     * Returns false for every damage source.
     */
    @Override
    public boolean m_41386_(DamageSource source) { return false; }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The names "spin_controller" and "spin" must match the strings in triggerSpin. The 0 is
        // the transition length in ticks, and the handler keeps IDLE running whenever no triggered
        // animation is active.
        controllers.add(new AnimationController<>(this, "spin_controller", 0, state -> state.setAndContinue(IDLE))
                .triggerableAnim("spin", SPIN)
        );
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    @SuppressWarnings("removal")
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private WheelArmorRenderer renderer;
            private WheelRenderer itemRenderer;

            @Override
            public @NotNull HumanoidModel<?> getHumanoidArmorModel(LivingEntity livingEntity, ItemStack itemStack, EquipmentSlot equipmentSlot, HumanoidModel<?> original) {
                // The armor renderer is created once per extension object and is prepared with the
                // current entity, stack, slot and base model before every return.
                if(this.renderer == null) this.renderer = new WheelArmorRenderer();
                this.renderer.prepForRender(livingEntity, itemStack, equipmentSlot, original);
                return this.renderer;
            }

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // A separate WheelRenderer draws the item outside the armor layer, and it is also
                // built on the first request.
                if (this.itemRenderer == null) this.itemRenderer = new WheelRenderer();
                return this.itemRenderer;
            }
        });
    }

    // --- 提示信息逻辑 ---
    @Override
    public void m_7373_(@Nonnull ItemStack stack, @Nullable Level level, @Nonnull List<Component> tooltip, @Nonnull TooltipFlag flag) {
        // 检查世界/服务器设置
        if (level != null) {
            // When a level is present, world settings come first: if adaptations are disabled,
            // only the red notice is added, with no Shift hint and no progress lines. A null level
            // skips this check.
            TelroraWorldData worldData = TelroraWorldData.get(level);
            if (worldData.isDisableAdaptations()) {
                tooltip.add(Component.m_237113_("Adaptations are disabled in this world/server")
                        .m_130940_(ChatFormatting.RED));
                return;
            }
        }

        // 检测是否按住 Shift 键
        if (Screen.m_96638_()) {
            tooltip.add(Component.m_237113_("Adaptations:").m_130940_(ChatFormatting.GRAY));

            // A stack with no tag, or with no "mah_adapt" entry, shows only the header line.
            CompoundTag rootTag = stack.m_41783_();
            if (rootTag != null && rootTag.m_128441_("mah_adapt")) {
                CompoundTag adaptTag = rootTag.m_128469_("mah_adapt");

                // Each key of "mah_adapt" names an adaptation type that holds its own sub-tag.
                // TotalRotation and LastSpinTick are bookkeeping keys and are skipped.
                for (String key : adaptTag.m_128431_()) {
                    if (key.equals("TotalRotation") || key.equals("LastSpinTick")) continue;

                    CompoundTag type = adaptTag.m_128469_(key);
                    float percent = type.m_128457_("Percent");
                    int queuedSpins = type.m_128451_("QueuedSpins");

                    // 定义需要显示的条件：进度>0 或者 还有排队旋转次数>0
                    boolean hasProgress = percent > 0.0f;
                    boolean hasQueue = queuedSpins > 0;

                    // A type at 0% with 2 queued spins still shows, as "0%".
                    if (hasProgress || hasQueue) {
                        // Any value at or above 100 prints "Adapted (100%)" in green, so a stored
                        // 130 still reads as 100%.
                        if (percent >= 100.0f) {
                            Component line = Component.m_237113_("  " + key + ": ").m_130940_(ChatFormatting.WHITE)
                                    .m_7220_(Component.m_237113_("Adapted (100%)").m_130940_(ChatFormatting.GREEN));
                            tooltip.add(line);
                        } else {
                            // The colour uses the unrounded value while %.0f rounds the text, so
                            // 59.6 prints "60%" but stays white.
                            ChatFormatting color = ChatFormatting.WHITE;
                            // 当进度 >= 60% 显示为黄色
                            if (percent >= 60.0f) {
                                color = ChatFormatting.YELLOW;
                            }

                            // 显示格式：Name: Percent%
                            Component line = Component.m_237113_("  " + key + ": ").m_130940_(ChatFormatting.WHITE)
                                    .m_7220_(Component.m_237113_(String.format("%.0f%%", percent)).m_130940_(color));

                            tooltip.add(line);
                        }
                    }
                }
            }
        } else {
            tooltip.add(Component.m_237113_("Hold SHIFT for details")
                    .m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
        }
    }

    /**
     * Only the head-slot stack spins, so a wheel in a Curios slot is not animated here. Nothing
     * happens on the client because the trigger is sent only from a ServerLevel, and getOrAssignId
     * gives the stack a GeckoLib id on first use.
     */
    public static void triggerSpin(Player player) {
        ItemStack headStack = player.m_6844_(EquipmentSlot.HEAD);
        if (headStack.m_41720_() instanceof TelroraWheelItem item) {
            if (player.m_9236_() instanceof ServerLevel level) {
                item.triggerAnim(player, GeoItem.getOrAssignId(headStack, level), "spin_controller", "spin");
            }
        }
    }

    /**
     * 检查玩家是否将轮子佩戴在头盔槽位
     */
    public static boolean isWornInHelmetSlot(Player player) {
        if (player == null) return false;
        ItemStack headStack = player.m_6844_(EquipmentSlot.HEAD);
        return headStack.m_41720_() instanceof TelroraWheelItem;
    }

    /**
     * 检查玩家是否将轮子佩戴在 Curios 饰品栏
     */
    public static boolean isWornInCurioSlot(Player player) {
        // Reports false when Curios is not loaded, without touching any Curios class.
        if (player == null) return false;
        if (ModList.get().isLoaded("curios")) {
            return CuriosIntegration.isWornInCurioSlot(player);
        }
        return false;
    }

    /**
     * 检查玩家是否将轮子佩戴在任何槽位（头盔或 Curios）
     */
    public static boolean isWornAnywhere(Player player) {
        // The helmet check short-circuits, so Curios is queried only when the head slot lacks the
        // wheel.
        return isWornInHelmetSlot(player) || isWornInCurioSlot(player);
    }

    /**
     * 获取玩家装备的轮子物品堆
     * 优先检查头盔槽位，其次检查 Curios 饰品栏
     * @return 如果找到返回包含轮子的 Optional，否则返回空
     */
    public static Optional<ItemStack> getWornWheel(Player player) {
        // 优先检查头盔槽位
        if (isWornInHelmetSlot(player)) {
            // If both slots hold a wheel, the helmet stack wins.
            return Optional.of(player.m_6844_(EquipmentSlot.HEAD));
        }

        // 检查 Curios 饰品栏
        if (ModList.get().isLoaded("curios")) {
            return CuriosIntegration.findCurio(player);
        }

        return Optional.empty();
    }

    // --- NBT 控制摩多罗状态 ---
    public static boolean isSummoned(ItemStack stack) {
        // The flag lives under "isSummoned" in the stack's own tag, so each stack keeps its own
        // state. isSummoned is false unless the m_41782_ check passes and the stored value is
        // true.
        return stack.m_41782_() && stack.m_41783_().m_128471_("isSummoned");
    }

    public static void setSummoned(ItemStack stack, boolean summoned) {
        stack.m_41784_().m_128379_("isSummoned", summoned);
    }
}

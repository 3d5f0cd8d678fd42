/*
 * Adjusts Telrora loot in two ways. When a Telrora dies, its drop list is replaced by a single
 * Telrora wheel, unless the Telrora is flagged. When loot tables load, one extra pool is added to
 * a single tomb chest table. Both methods are static Forge event listeners, registered through the
 * EventBusSubscriber annotation, and share no state.
 */
package com.telrora.wheel.handler;

import com.telrora.wheel.entity.TelroraEntity;
import com.telrora.wheel.init.ModBlocks;
import com.telrora.wheel.init.ModItems;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class LootHandler {

    /**
     * Id of the only loot table that onLootTableLoad extends.
     */
    private static final ResourceLocation TOMB_LOOT_SPECIAL = new ResourceLocation("mahoragawheel", "chests/tomb_loot_special");

    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        // Every normal drop of a Telrora is discarded, so only the wheel added below can fall.
        if (event.getEntity() instanceof TelroraEntity telrora) {
            event.getDrops().clear();
            // A Telrora flagged "failed_ritual" in its persistent data drops nothing at all.
            if (telrora.getPersistentData().m_128471_("failed_ritual")) {
                return;
            }
            // The wheel is spawned as a new item entity in the dead Telrora's level, at its
            // coordinates, holding one wheel.
            ItemEntity drop = new ItemEntity(event.getEntity().m_9236_(), event.getEntity().m_20185_(), event.getEntity().m_20186_(), event.getEntity().m_20189_(), new ItemStack(ModItems.TELRORA_WHEEL.get()));
            drop.m_32060_();
            event.getDrops().add(drop);
        }
    }

    @SubscribeEvent
    public static void onLootTableLoad(LootTableLoadEvent event) {
        // Every other table passes through unchanged.
        if (event.getName().equals(TOMB_LOOT_SPECIAL)) {

            // The pool rolls once, with a constant 1.0. A 0.05 chance condition sits on the pool
            // itself, and a 0.10 chance condition sits on each of the two entries. For example,
            // the pool passes 5% of the time, and then at least one entry passes with 1 − 0.9 ×
            // 0.9 = 0.19. That makes roughly a 0.95% chance that this table yields the sword or
            // the altar.
            LootPool.Builder poolBuilder = LootPool.m_79043_()
                    .m_165133_(ConstantValue.m_165692_(1.0f))
                    .m_79080_(LootItemRandomChanceCondition.m_81927_(0.05f))
                    .m_79076_(LootItem.m_79579_(ModItems.SWORD_OF_EXTERMINATION.get())
                            .m_79080_(LootItemRandomChanceCondition.m_81927_(0.10f)))
                    .m_79076_(LootItem.m_79579_(ModBlocks.ALTAR_OF_THE_GENERAL.get())
                            .m_79080_(LootItemRandomChanceCondition.m_81927_(0.10f)));

            event.getTable().addPool(poolBuilder.m_79082_());
        }
    }
}

/*
 * Runs the altar ritual end to end for a survival player and a creative player: placing a sword,
 * the countdown, the explosion and the cutscene. It also rolls the tomb loot table with fixed
 * random sources and checks the generated swords tag. The custom random sources set each roll's
 * outcome in advance, so the loot assertions do not depend on chance.
 */
package com.telrora.wheel;

import static com.telrora.wheel.TestWorld.*;
import static org.junit.jupiter.api.Assertions.*;

import com.telrora.wheel.block.entity.AltarOfTheGeneralBlockEntity;
import com.telrora.wheel.client.ClientCutsceneManager;
import com.telrora.wheel.init.ModBlocks;
import com.telrora.wheel.init.ModItems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.LootTable;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.client.Frame;

/** Jobs 10, 14 and 19: the altar ritual, the tomb loot pool and data generation. */
class AltarAndLootTest {
    @Test
    void altarTakesOneSwordCountsDownExplodesAndStartsTheCutscene() {
        ServerLevel level = HOST.overworld();
        ServerPlayer player = join("Ritualist");
        BlockPos pos = new BlockPos(40, 0, 40);
        level.m_7731_(pos, ModBlocks.ALTAR_OF_THE_GENERAL.get().m_49966_(), 3);
        // Two swords in one stack show that only one is taken.
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.SWORD_OF_EXTERMINATION.get(), 2));

        // CONSUME on the first use means the sword was placed; PASS on the second means the
        // occupied altar refuses another.
        assertEquals(InteractionResult.CONSUME, level.hostUseBlock(player, InteractionHand.MAIN_HAND, pos));
        assertEquals(InteractionResult.PASS, level.hostUseBlock(player, InteractionHand.MAIN_HAND, pos), "a second sword is refused");
        assertEquals(1, player.m_21205_().m_41613_(), "one sword was taken");
        // 35 ticks let the block entity reach the client before its state and rendering are
        // checked.
        HOST.tick(35);
        AltarOfTheGeneralBlockEntity onClient = (AltarOfTheGeneralBlockEntity) HOST.client().f_91073_.m_7702_(pos);
        assertTrue(onClient.hasSword());
        // Renders one frame so the light layer's buffer can be counted.
        HOST.frame(0f);
        assertTrue(Frame.lastBuffers().hostCount("entity_translucent[mahoragawheel:textures/entity/altar_of_general_lights.png]") > 0, "the light layer fades in");

        // 35 + 104 = 139 ticks after the sword went in, the altar still stands; the 140th tick
        // explodes it and removes the block entity too.
        HOST.tick(104);
        assertSame(ModBlocks.ALTAR_OF_THE_GENERAL.get(), level.m_8055_(pos).m_60734_());
        HOST.tick(1);
        assertSame(Blocks.f_50016_, level.m_8055_(pos).m_60734_(), "the altar exploded");
        assertNull(level.m_7702_(pos));
        assertTrue(ClientCutsceneManager.isActive(), "the cutscene started for the player");
        assertEquals(1, level.m_45976_(ArmorStand.class, player.m_20191_().m_82400_(5)).size(), "the camera stand");

        // Leaving ends the cutscene, so that no Telrora comes to the other tests.
        player.m_146870_();
        // 505 ticks with the player gone are enough for the client's cutscene to end.
        HOST.tick(505);
        assertFalse(ClientCutsceneManager.isActive());
        ServerPlayer creative = join("CreativeRitualist");
        creative.hostSetCreative(true);
        creative.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.SWORD_OF_EXTERMINATION.get()));
        BlockPos second = new BlockPos(44, 0, 40);
        level.m_7731_(second, ModBlocks.ALTAR_OF_THE_GENERAL.get().m_49966_(), 3);
        // The creative player's use also succeeds, but the stack keeps its single sword.
        assertEquals(InteractionResult.CONSUME, level.hostUseBlock(creative, InteractionHand.MAIN_HAND, second));
        assertEquals(1, creative.m_21205_().m_41613_(), "a creative player keeps the sword");
        creative.m_146870_();
        // 141 ticks carry the second altar past its 140-tick countdown with the player already
        // gone.
        HOST.tick(141);
    }

    @Test
    void tombLootPoolCanGiveTheSwordAndTheAltar() {
        LootTable table = HOST.server().hostLootTable(new ResourceLocation(TelroraWheelMod.MODID, "chests/tomb_loot_special"));
        // Every chance passes; the entry picked goes round, so two rolls of the table give both.
        RandomSource alwaysPasses = new RandomSource() {
            int next;
            // For bound 2 the calls give 0, 1, 0, 1, so the two rolls pick different entries.
            public int m_188503_(int bound) { return next++ % bound; }
            public float m_188501_() { return 0f; }
            public double m_188500_() { return 0d; }
        };
        List<Item> items = java.util.stream.Stream.concat(table.hostRoll(alwaysPasses).stream(), table.hostRoll(alwaysPasses).stream())
                .map(ItemStack::m_41720_).toList();
        assertTrue(items.contains(ModItems.SWORD_OF_EXTERMINATION.get()));
        assertTrue(items.contains(ModItems.ALTAR_OF_THE_GENERAL.get()));
        RandomSource neverPasses = new RandomSource() {
            // The highest index and 0.99 fail each chance check, so the roll yields nothing.
            public int m_188503_(int bound) { return bound - 1; }
            public float m_188501_() { return 0.99f; }
            public double m_188500_() { return 0.99d; }
        };
        assertTrue(table.hostRoll(neverPasses).isEmpty());
    }

    @Test
    void dataGenerationPutsTheSwordInTheSwordsTag(@TempDir Path out) throws Exception {
        // Writes the generated data under the temporary directory, which the next line reads back
        // as JSON text.
        HOST.gatherData(out);
        String swords = Files.readString(out.resolve("data/minecraft/tags/items/swords.json"));
        assertTrue(swords.contains("\"mahoragawheel:sword_of_extermination\""), swords);
    }
}

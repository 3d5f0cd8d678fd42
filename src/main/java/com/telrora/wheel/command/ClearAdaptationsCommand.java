/*
 * Registers a /clearAdaptations command that wipes the adaptation capability of the players it is
 * given: all players the server returns, or the chosen targets. Both entry points gather a player
 * collection and hand it to clearAdaptations. That method resets the capability, copies it onto
 * the worn wheel item when one is found, and sends a sync packet to that player. Any exception is
 * caught and reported to the sender, and the command then returns 0.
 */
package com.telrora.wheel.command;

import com.telrora.wheel.capability.AdaptationCapability;
import com.telrora.wheel.integration.CuriosIntegration;
import com.telrora.wheel.item.TelroraWheelItem;
import com.telrora.wheel.network.NetworkHandler;
import com.telrora.wheel.network.SyncAdaptationPacket;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import java.util.Collection;
import java.util.Optional;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;

public class ClearAdaptationsCommand {
    
    /**
     * Without an argument the command clears everyone; with targets it clears only the resolved
     * entities. The level 2 check applies to both branches.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("clearAdaptations")
            .requires(source -> source.m_6761_(2))
            .executes(ClearAdaptationsCommand::clearAll)
            .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                .executes(ClearAdaptationsCommand::clearTargets))
        );
    }
    
    private static int clearAll(CommandContext<CommandSourceStack> context) {
        try {
            Collection<ServerPlayer> players = context.getSource().m_81377_().m_6846_().m_11314_();
            return clearAdaptations(context, players);
        } catch (Exception e) {
            context.getSource().m_81352_(Component.m_237113_("Failed to clear adaptations: " + e.getMessage()));
            return 0;
        }
    }
    
    private static int clearTargets(CommandContext<CommandSourceStack> context) {
        try {
            Collection<ServerPlayer> players = EntityArgument.m_91477_(context, "targets");
            return clearAdaptations(context, players);
        } catch (Exception e) {
            context.getSource().m_81352_(Component.m_237113_("Failed to clear adaptations: " + e.getMessage()));
            return 0;
        }
    }
    
    /**
     * Returns how many players were visited, which is also the number in the feedback message. A
     * player without the capability is still counted, because the increment sits outside
     * ifPresent.
     */
    private static int clearAdaptations(CommandContext<CommandSourceStack> context, Collection<ServerPlayer> players) {
        int count = 0;
        for (ServerPlayer player : players) {
            player.getCapability(AdaptationCapability.ADAPTATION).ifPresent(cap -> {
                cap.getAllAdaptations().clear();
                cap.setTotalRotation(0f);
                cap.setLastSpinTick(0L);
                
                // Written after the reset so the item's stored data matches the cleared
                // capability; if no wheel is found, only the capability changes.
                getWheelStack(player).ifPresent(stack -> AdaptationCapability.writeToStack(stack, cap));
                
                // Sent after the reset so the client receives the emptied state, keyed by the
                // player's entity id.
                NetworkHandler.sendToPlayer(new SyncAdaptationPacket(player.m_19879_(), cap.serializeNBT()), player);
            });
            count++;
        }
        // Copied into a final local because the feedback lambda can't capture the counter that the
        // loop changes.
        int finalCount = count;
        context.getSource().m_288197_(() -> Component.m_237113_("Cleared adaptations for " + finalCount + " players"), true);
        return count;
    }
    
    /**
     * Checks the helmet slot first. The Curios lookup is reached only when that mod is loaded, and
     * an empty Optional means neither place held a wheel.
     */
    private static Optional<ItemStack> getWheelStack(ServerPlayer player) {
        if (TelroraWheelItem.isWornInHelmetSlot(player)) {
            return Optional.of(player.m_6844_(EquipmentSlot.HEAD));
        }
        if (ModList.get().isLoaded("curios")) {
            return CuriosIntegration.findCurio(player);
        }
        return Optional.empty();
    }
}

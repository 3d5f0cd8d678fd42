/*
 * Registers the command for operators of permission level 2 and above. For each target player
 * whose adaptation capability holds the named category, it deletes that entry, writes the changed
 * adaptations onto the wheel the player is wearing and syncs the capability to that player.
 * Players who lacked the category are left untouched and are not counted. The caller is told the
 * count, and that count is also the command's result.
 */
package com.telrora.wheel.command;

import com.telrora.wheel.capability.AdaptationCapability;
import com.telrora.wheel.capability.IAdaptationCapability;
import com.telrora.wheel.data.DamageCategory;
import com.telrora.wheel.item.TelroraWheelItem;
import com.telrora.wheel.network.NetworkHandler;
import com.telrora.wheel.network.SyncAdaptationPacket;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.Collection;
import java.util.Optional;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * Removes one damage category from each target, the same way ClearAdaptationsCommand wipes them all.
 */
public class RemoveAdaptationCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The category is the rest of the line, so names with spaces such as "Fall Damage" work.
        dispatcher.register(Commands.m_82127_("removeAdaptation")
            .requires(source -> source.m_6761_(2))
            .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                .then(Commands.m_82129_("category", StringArgumentType.greedyString())
                    .executes(RemoveAdaptationCommand::execute)))
        );
    }

    private static int execute(CommandContext<CommandSourceStack> context) {
        try {
            Collection<ServerPlayer> players = EntityArgument.m_91477_(context, "targets");
            // A name that no target holds simply matches nothing, and the command then reports and
            // returns 0.
            DamageCategory category = DamageCategory.getOrCreate(StringArgumentType.getString(context, "category"));
            int count = 0;
            for (ServerPlayer player : players) {
                // resolve gives an empty Optional for a player without the capability, and such a
                // player is skipped.
                Optional<IAdaptationCapability> cap = player.getCapability(AdaptationCapability.ADAPTATION).resolve();
                // Only players that had the category count as changed.
                if (cap.isPresent() && cap.get().getAllAdaptations().remove(category) != null) {
                    // Without a worn wheel only the capability changes; with one, the stack is
                    // rewritten so the item carries the same adaptations.
                    TelroraWheelItem.getWornWheel(player).ifPresent(stack -> AdaptationCapability.writeToStack(stack, cap.get()));
                    // Only the affected player is sent the packet, and it carries their entity id
                    // and the whole serialized capability, not just the removed entry.
                    NetworkHandler.sendToPlayer(new SyncAdaptationPacket(player.m_19879_(), cap.get().serializeNBT()), player);
                    count++;
                }
            }
            // The lambda below needs an effectively final copy of the counter.
            int finalCount = count;
            context.getSource().m_288197_(() -> Component.m_237113_("Removed " + category.getDisplayName() + " adaptation from " + finalCount + " players"), true);
            return count;
        } catch (Exception e) {
            context.getSource().m_81352_(Component.m_237113_("Failed to remove adaptation: " + e.getMessage()));
            return 0;
        }
    }
}

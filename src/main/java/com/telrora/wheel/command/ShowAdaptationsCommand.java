/*
 * Registers a chat command that shows the player who runs it a gold header, a blank line, one
 * green line for each damage category whose adaptation has reached 100 percent, another blank line
 * and a gold closing rule. The categories come from the player's adaptation capability, and their
 * order follows the iteration order of the returned map.
 */
package com.telrora.wheel.command;

import com.telrora.wheel.capability.AdaptationCapability;
import com.telrora.wheel.data.AdaptationData;
import com.telrora.wheel.data.DamageCategory;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ShowAdaptationsCommand {
    
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("showadaptations")
            .executes(ShowAdaptationsCommand::execute));
    }
    
    private static int execute(CommandContext<CommandSourceStack> context) {
        // Only a source whose entity is a Player gets output. Console and command-block sources
        // have no player entity, so they skip the whole block and print nothing.
        if (context.getSource().m_81373_() instanceof Player player) {
            // If the player does not carry the adaptation capability, ifPresent does nothing and
            // no header is sent either.
            player.getCapability(AdaptationCapability.ADAPTATION).ifPresent(cap -> {
                player.m_213846_(Component.m_237113_("=== Telrora Wheel Adaptations ===")
                    .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD));
                player.m_213846_(Component.m_237119_());
                
                Map<DamageCategory, AdaptationData> allAdapts = cap.getAllAdaptations();
                
                // Only fully adapted categories are listed
                for (Map.Entry<DamageCategory, AdaptationData> entry : allAdapts.entrySet()) {
                    // The setter clamps the percentage to 0–100, so this test holds only at
                    // exactly 100. A category at 99.5 is left out.
                    if (entry.getValue().isFullyAdapted()) {
                        player.m_213846_(
                            Component.m_237113_("- " + entry.getKey().getDisplayName())
                                .m_130940_(ChatFormatting.GREEN)
                        );
                    }
                }
                
                player.m_213846_(Component.m_237119_());
                player.m_213846_(Component.m_237113_("=================================")
                    .m_130940_(ChatFormatting.GOLD));
            });
        }
        // The command reports success (1) whether or not anything was printed.
        return 1;
    }
}

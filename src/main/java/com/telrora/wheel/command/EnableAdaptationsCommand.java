/*
 * Registers /enableAdaptations with a player and a boolean, stores that boolean under BYPASS_TAG
 * in the player's persistent data, and reports the change to the sender. Both arguments are
 * required. The command returns 1 on success; otherwise it catches the exception, reports its
 * message and returns 0.
 */
package com.telrora.wheel.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class EnableAdaptationsCommand {
    
    /**
     * Key of the boolean written into persistent data; any code that reads the bypass must use
     * this same string.
     */
    public static final String BYPASS_TAG = "telrora_adaptation_bypass";
    
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("enableAdaptations")
            .requires(source -> source.m_6761_(2))
            .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                .then(Commands.m_82129_("enabled", BoolArgumentType.bool())
                    .executes(EnableAdaptationsCommand::execute)
                )
            )
        );
    }
    
    private static int execute(CommandContext<CommandSourceStack> context) {
        try {
            ServerPlayer player = EntityArgument.m_91474_(context, "player");
            // Both true and false are written as values, so disabling leaves the key present with
            // false instead of removing it.
            boolean enabled = BoolArgumentType.getBool(context, "enabled");
            
            // Store bypass in player NBT
            player.getPersistentData().m_128379_(BYPASS_TAG, enabled);
            
            String status = enabled ? "enabled" : "disabled";
            context.getSource().m_288197_(
                () -> Component.m_237113_("Adaptation bypass " + status + " for " + player.m_7755_().getString()),
                true
            );
            return 1;
        } catch (Exception e) {
            context.getSource().m_81352_(Component.m_237113_("Failed to execute command: " + e.getMessage()));
            return 0;
        }
    }
}

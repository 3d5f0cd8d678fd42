/*
 * Builds one operator command with a subcommand for each world setting, each named after the key
 * it is saved with. A key given alone shows the value from the TelroraWorldData of the sender's
 * level. A key followed by a value runs the setter, then sends the whole data to every player,
 * then reports the change. All the wiring goes through the generic setting helper, which ties each
 * key to a getter, a setter, an argument parser and the boxed class that the parser yields.
 */
package com.telrora.wheel.command;

import com.telrora.wheel.data.TelroraWorldData;
import com.telrora.wheel.network.NetworkHandler;
import com.telrora.wheel.network.SyncWorldDataPacket;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

/**
 * Shows or sets each world setting under the key it is saved with; every change is sent to all
 * players.
 */
public class TelroraWheelModCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The permission check sits on the root, so it guards every key below it.
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.m_82127_("telroraWheelMod")
            .requires(source -> source.m_6761_(2));

        // A single unbounded integer parser is shared by all int keys, so any int, negative ones
        // included, reaches the setter unchanged.
        IntegerArgumentType ints = IntegerArgumentType.integer();
        setting(root, "maxAdaptations", ints, Integer.class, TelroraWorldData::getMaxAdaptations, TelroraWorldData::setMaxAdaptations);
        setting(root, "adaptationTimeTicks", ints, Integer.class, TelroraWorldData::getAdaptationTimeTicks, TelroraWorldData::setAdaptationTimeTicks);
        setting(root, "telroraAdaptationTimeTicks", ints, Integer.class, TelroraWorldData::getTelroraAdaptationTimeTicks, TelroraWorldData::setTelroraAdaptationTimeTicks);
        // Boolean keys take the literal words true or false.
        setting(root, "disableAdaptations", BoolArgumentType.bool(), Boolean.class, TelroraWorldData::isDisableAdaptations, TelroraWorldData::setDisableAdaptations);
        setting(root, "clearAdaptationsOnDeath", BoolArgumentType.bool(), Boolean.class, TelroraWorldData::isClearAdaptationsOnDeath, TelroraWorldData::setClearAdaptationsOnDeath);
        setting(root, "damageReductionLimit", ints, Integer.class, TelroraWorldData::getDamageReductionLimit, TelroraWorldData::setDamageReductionLimit);
        setting(root, "enableDestruction", BoolArgumentType.bool(), Boolean.class, TelroraWorldData::isEnableDestruction, TelroraWorldData::setEnableDestruction);
        // A float key must pair a float parser with Float.class, or getArgument fails when the
        // command runs.
        setting(root, "telroraShadowHealPerSecond", FloatArgumentType.floatArg(), Float.class, TelroraWorldData::getTelroraShadowHealPerSecond, TelroraWorldData::setTelroraShadowHealPerSecond);

        DoubleArgumentType doubles = DoubleArgumentType.doubleArg();
        setting(root, "telroraMaxHealth", doubles, Double.class, TelroraWorldData::getTelroraMaxHealth, TelroraWorldData::setTelroraMaxHealth);
        setting(root, "telroraAttackDamage", doubles, Double.class, TelroraWorldData::getTelroraAttackDamage, TelroraWorldData::setTelroraAttackDamage);
        setting(root, "telroraArmor", doubles, Double.class, TelroraWorldData::getTelroraArmor, TelroraWorldData::setTelroraArmor);
        setting(root, "telroraArmorToughness", doubles, Double.class, TelroraWorldData::getTelroraArmorToughness, TelroraWorldData::setTelroraArmorToughness);
        setting(root, "telroraMovementSpeed", doubles, Double.class, TelroraWorldData::getTelroraMovementSpeed, TelroraWorldData::setTelroraMovementSpeed);
        setting(root, "telroraKnockbackResistance", doubles, Double.class, TelroraWorldData::getTelroraKnockbackResistance, TelroraWorldData::setTelroraKnockbackResistance);
        setting(root, "telroraAllyMaxHealth", doubles, Double.class, TelroraWorldData::getTelroraAllyMaxHealth, TelroraWorldData::setTelroraAllyMaxHealth);
        setting(root, "telroraAllyAttackDamage", doubles, Double.class, TelroraWorldData::getTelroraAllyAttackDamage, TelroraWorldData::setTelroraAllyAttackDamage);
        setting(root, "telroraAllyArmor", doubles, Double.class, TelroraWorldData::getTelroraAllyArmor, TelroraWorldData::setTelroraAllyArmor);
        setting(root, "telroraAllyArmorToughness", doubles, Double.class, TelroraWorldData::getTelroraAllyArmorToughness, TelroraWorldData::setTelroraAllyArmorToughness);
        setting(root, "telroraAllyMovementSpeed", doubles, Double.class, TelroraWorldData::getTelroraAllyMovementSpeed, TelroraWorldData::setTelroraAllyMovementSpeed);
        setting(root, "telroraAllyKnockbackResistance", doubles, Double.class, TelroraWorldData::getTelroraAllyKnockbackResistance, TelroraWorldData::setTelroraAllyKnockbackResistance);

        // The builder is registered only after every key has been attached, so the registered tree
        // contains them all.
        dispatcher.register(root);
    }

    /**
     * Adds "<key>" to show the value and "<key> <value>" to set it.
     */
    private static <T> void setting(LiteralArgumentBuilder<CommandSourceStack> root, String key, ArgumentType<T> type,
            Class<T> valueClass, Function<TelroraWorldData, T> getter, BiConsumer<TelroraWorldData, T> setter) {
        // Run as "telroraWheelMod maxAdaptations" this shows the value; run as "telroraWheelMod
        // maxAdaptations 5" the parsed 5 is fetched as valueClass and passed to set. A valueClass
        // that does not match what the parser produces throws at run time.
        root.then(Commands.m_82127_(key)
            .executes(context -> show(context, key, getter))
            .then(Commands.m_82129_("value", type)
                .executes(context -> set(context, key, setter, context.getArgument("value", valueClass)))));
    }

    /**
     * The data is read fresh on each call, so the value shown is the one stored at that moment;
     * the false flag keeps the feedback from going to other operators.
     */
    private static <T> int show(CommandContext<CommandSourceStack> context, String key, Function<TelroraWorldData, T> getter) {
        try {
            T value = getter.apply(TelroraWorldData.get(context.getSource().m_81372_()));
            context.getSource().m_288197_(() -> Component.m_237113_(key + " = " + value), false);
            return 1;
        } catch (Exception e) {
            context.getSource().m_81352_(Component.m_237113_("Failed to read " + key + ": " + e.getMessage()));
            return 0;
        }
    }

    /**
     * The setter runs before the packet is built, so the tag that is sent already holds the new
     * value.
     */
    private static <T> int set(CommandContext<CommandSourceStack> context, String key, BiConsumer<TelroraWorldData, T> setter, T value) {
        try {
            TelroraWorldData data = TelroraWorldData.get(context.getSource().m_81372_());
            setter.accept(data, value);
            // Clients read the settings from their own copy, so every player gets the new values.
            NetworkHandler.sendToAll(new SyncWorldDataPacket(data.m_7176_(new CompoundTag())));
            context.getSource().m_288197_(() -> Component.m_237113_("Set " + key + " to " + value), true);
            return 1;
        } catch (Exception e) {
            context.getSource().m_81352_(Component.m_237113_("Failed to set " + key + ": " + e.getMessage()));
            return 0;
        }
    }
}

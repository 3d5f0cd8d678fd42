/*
 * Sets up the mod when Forge constructs it: registry holders, lifecycle listeners and the tag data
 * generators go on the mod event bus, while the damage and loot handlers and command registration
 * go on the global Forge bus. The constructor also hooks the capability events and registers a
 * common and a client config. Network registration waits for common setup, and damage-category
 * aliases are read from the common config whenever a config event for it arrives.
 */
package com.telrora.wheel;

import com.telrora.wheel.capability.AdaptationCapability;
import com.telrora.wheel.command.ClearAdaptationsCommand;
import com.telrora.wheel.command.EnableAdaptationsCommand;
import com.telrora.wheel.command.TelroraWheelModCommand;
import com.telrora.wheel.command.RemoveAdaptationCommand;
import com.telrora.wheel.command.ShowAdaptationsCommand;
import com.telrora.wheel.config.TelroraConfig;
import com.telrora.wheel.data.DamageCategory;
import com.telrora.wheel.data.ModBlockTagsProvider;
import com.telrora.wheel.data.ModItemTagsProvider;
import com.telrora.wheel.handler.DamageHandler;
import com.telrora.wheel.handler.LootHandler;
import com.telrora.wheel.init.ModBlockEntities;
import com.telrora.wheel.init.ModBlocks;
import com.telrora.wheel.init.ModCreativeTabs;
import com.telrora.wheel.init.ModEntities;
import com.telrora.wheel.init.ModEntityAttributes;
import com.telrora.wheel.init.ModItems;
import com.telrora.wheel.init.ModSounds;
import com.telrora.wheel.network.NetworkHandler;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataGenerator;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(TelroraWheelMod.MODID)
public class TelroraWheelMod {
    public static final String MODID = "mahoragawheel";
    public static final Logger LOGGER = LogManager.getLogger();

    public TelroraWheelMod() {
        IEventBus modBus   = FMLJavaModLoadingContext.get().getModEventBus();
        IEventBus forgeBus = MinecraftForge.EVENT_BUS;

        // Реестры
        ModItems.ITEMS.register(modBus);
        // Each registry holder gets the mod bus here, during construction, so its entries are in
        // place when Forge fires the registry events.
        ModBlocks.BLOCKS.register(modBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modBus);
        ModEntities.register(modBus);

        ModCreativeTabs.CREATIVE_MODE_TABS.register(modBus);
        ModSounds.SOUND_EVENTS.register(modBus);

        modBus.addListener(this::commonSetup);
        modBus.addListener(this::onConfigLoad);
        modBus.addListener(this::gatherData);
        modBus.addListener(ModEntityAttributes::registerAttributes);

        // Instances are registered so that their @SubscribeEvent instance methods receive game
        // events.
        forgeBus.register(new DamageHandler());
        forgeBus.register(new LootHandler());
        forgeBus.addListener(this::registerCommands);

        AdaptationCapability.register(modBus);

        // onConfigLoad compares against this same COMMON_SPEC object to pick out the common
        // config.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, TelroraConfig.COMMON_SPEC);
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, TelroraConfig.CLIENT_SPEC);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // enqueueWork runs the network registration on the main thread after the parallel setup
        // phase.
        event.enqueueWork(() -> NetworkHandler.register());
    }

    // Загружаем aliases из конфига — ТОЛЬКО если конфиг реально прогрузился
    private void onConfigLoad(final ModConfigEvent event) {
        // The listener takes the base ModConfigEvent, so it runs for both loading and reloading of
        // every config; the identity check limits it to the common spec.
        if (event.getConfig().getSpec() == TelroraConfig.COMMON_SPEC) {
            TelroraConfig.COMMON.aliases.get().forEach(alias -> {
                // Each alias is split at its first colon only and both halves are trimmed, so ' a
                // : b:c ' registers 'a' with 'b:c'; entries without a colon are skipped.
                String[] parts = alias.split(":", 2);
                if (parts.length == 2) {
                    DamageCategory.registerAlias(parts[0].trim(), parts[1].trim());
                }
            });
        }
    }

    private void gatherData(final GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        ExistingFileHelper existingFileHelper = event.getExistingFileHelper();
        CompletableFuture<HolderLookup.Provider> lookupProvider = event.getLookupProvider();

        // 1) Block Tags provider — нам нужен как lookup для item tags
        ModBlockTagsProvider blockTags = new ModBlockTagsProvider(generator, lookupProvider, existingFileHelper);
        // The block tags provider is kept in a variable because the item tags provider takes it as
        // an argument; both providers are added only when server data is requested.
        generator.addProvider(event.includeServer(), blockTags);

        // 2) Item Tags provider
        generator.addProvider(
                event.includeServer(),
                new ModItemTagsProvider(generator, lookupProvider, blockTags, existingFileHelper)
        );
    }

    private void registerCommands(RegisterCommandsEvent event) {
        // All five command trees are added to the dispatcher each time this event fires.
        ShowAdaptationsCommand.register(event.getDispatcher());
        EnableAdaptationsCommand.register(event.getDispatcher());
        ClearAdaptationsCommand.register(event.getDispatcher());
        TelroraWheelModCommand.register(event.getDispatcher());
        RemoveAdaptationCommand.register(event.getDispatcher());
    }
}

/*
 * Hooks the client's renderer registration event and binds each of the four mod entity types and
 * the altar block entity type to the constructor of its renderer class. All five registrations
 * happen in the one handler, so a new entity type with no line here gets no renderer.
 */
package com.telrora.wheel.client;

import com.telrora.wheel.client.renderer.AltarOfTheGeneralRenderer;
import com.telrora.wheel.client.renderer.RitualCreaturesRenderer;
import com.telrora.wheel.client.renderer.RitualEffigyRenderer;
import com.telrora.wheel.client.renderer.TelroraCocoonRenderer;
import com.telrora.wheel.client.renderer.TelroraRenderer;
import com.telrora.wheel.init.ModBlockEntities;
import com.telrora.wheel.init.ModEntities;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registers the entity and block entity renderers on the client's mod bus.
 */
@Mod.EventBusSubscriber(modid = "mahoragawheel", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ClientModEvents {

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each constructor reference is kept as a factory that the game calls with a renderer
        // context when it builds renderers, not at registration time.
        event.registerEntityRenderer(ModEntities.TELRORA.get(), TelroraRenderer::new);
        event.registerEntityRenderer(ModEntities.RITUAL_EFFIGY.get(), RitualEffigyRenderer::new);
        event.registerEntityRenderer(ModEntities.RITUAL_CREATURES.get(), RitualCreaturesRenderer::new);
        event.registerEntityRenderer(ModEntities.TELRORA_COCOON.get(), TelroraCocoonRenderer::new);
        // Block entity renderers go through their own registration call, separate from the entity
        // ones above.
        event.registerBlockEntityRenderer(ModBlockEntities.ALTAR_OF_THE_GENERAL.get(), AltarOfTheGeneralRenderer::new);
    }
}

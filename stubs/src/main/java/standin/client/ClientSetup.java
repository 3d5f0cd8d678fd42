// Stand-in host code: the client registration events FML fires on the mod bus while loading.
package standin.client;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.IEventBus;

public final class ClientSetup {
    private ClientSetup() {}
    /** Fires RegisterKeyMappingsEvent (into Options) and EntityRenderersEvent.RegisterRenderers (into the render dispatchers). */
    public static void fireRegistrationEvents(IEventBus modBus) {
        modBus.post(new RegisterKeyMappingsEvent(Minecraft.m_91087_().f_91066_));
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
    }
}

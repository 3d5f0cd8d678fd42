// Stand-in for Cursed Fate's CursedfateModVariables: the player-variables capability this mod reads by reflection.
package cursedfate.network;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.*;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "cursedfate")
public class CursedfateModVariables {
    public static final Capability<PlayerVariables> PLAYER_VARIABLES_CAPABILITY = CapabilityManager.get(new CapabilityToken<>() {});
    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        if (!(event.getObject() instanceof Player)) return;
        PlayerVariables vars = new PlayerVariables();
        LazyOptional<PlayerVariables> instance = LazyOptional.of(() -> vars);
        event.addCapability(new ResourceLocation("cursedfate", "player_variables"), new ICapabilitySerializable<CompoundTag>() {
            @Override public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) { return PLAYER_VARIABLES_CAPABILITY.orEmpty(cap, instance); }
            @Override public CompoundTag serializeNBT() { return vars.writeNBT(); }
            @Override public void deserializeNBT(CompoundTag nbt) { vars.readNBT(nbt); }
        });
    }
    public static class PlayerVariables {
        public boolean InfinityToggled = false;
        public double AbilityToCast = 0;
        public double CursedEnegry = 0;
        public String Technique = "";
        public int hostSyncCount; // host: syncs sent from the server
        /**
         * No packet is sent, unlike real server-to-client sync; the values are copied straight
         * into the client-level entity with the same id.
         */
        public void syncPlayerVariables(Entity entity) {
            if (entity.m_9236_().f_46443_) return;
            hostSyncCount++;
            Level client = Minecraft.m_91087_().f_91073_;
            Entity copy = client == null ? null : client.m_6815_(entity.m_19879_());
            if (copy != null && copy != entity) copy.getCapability(PLAYER_VARIABLES_CAPABILITY).ifPresent(v -> v.readNBT(writeNBT()));
        }
        public CompoundTag writeNBT() {
            CompoundTag nbt = new CompoundTag();
            nbt.m_128379_("InfinityToggled", InfinityToggled);
            nbt.m_128347_("AbilityToCast", AbilityToCast);
            nbt.m_128347_("CursedEnegry", CursedEnegry);
            nbt.m_128359_("Technique", Technique);
            return nbt;
        }
        public void readNBT(CompoundTag nbt) {
            InfinityToggled = nbt.m_128471_("InfinityToggled");
            AbilityToCast = nbt.m_128459_("AbilityToCast");
            CursedEnegry = nbt.m_128459_("CursedEnegry");
            Technique = nbt.m_128461_("Technique");
        }
    }
}

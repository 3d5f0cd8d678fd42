/*
 * A cutscene figure that plays a summoning animation once, holds its last frame, and can wear the
 * skin of the player who summoned it. The spawning code must call setSummonerUUID before
 * getSummonerSkin can return anything but the default skin, and the lookup only happens on the
 * client side. Like the creatures entity, it floats with physics off and discards itself on the
 * server or when no cutscene is active.
 */
package com.telrora.wheel.entity;

import com.telrora.wheel.client.ClientCutsceneManager;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class RitualEffigyEntity extends PathfinderMob implements GeoEntity {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private static final RawAnimation RITUAL_ANIM = RawAnimation.begin().thenPlayAndHold("summoning_raga");
    /**
     * This stays null until setSummonerUUID is called, and while it is null getSummonerSkin
     * returns the default skin.
     */
    private UUID summonerUUID;

    public RitualEffigyEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.m_20242_(true);
        this.f_19794_ = true;
    }
    
    public void setSummonerUUID(UUID uuid) {
        this.summonerUUID = uuid;
    }
    
    /**
     * The skin is resolved in three steps: first the player entity loaded in this level, then the
     * client's player info for that UUID, then the default skin. The client-side check keeps the
     * client-only Minecraft calls from running on the server.
     */
    public ResourceLocation getSummonerSkin() {
        if (summonerUUID != null && this.m_9236_().f_46443_) {
            Player player = this.m_9236_().m_46003_(summonerUUID);
            // A player that is found but is not a client player falls through to the player-info
            // lookup instead of returning.
            if (player instanceof AbstractClientPlayer clientPlayer) {
                return clientPlayer.m_108560_();
            }
            // This covers a summoner who is not loaded as an entity nearby but is still known to
            // the client connection.
            PlayerInfo info = Minecraft.m_91087_().m_91403_().m_104949_(summonerUUID);
            if (info != null) return info.m_105337_();
        }
        return DefaultPlayerSkin.m_118626_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Only kept alive on the client while a cutscene is playing
        if (!this.m_9236_().f_46443_ || !ClientCutsceneManager.isActive()) {
            this.m_146870_();
        }
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 100.0)
                .m_22268_(Attributes.f_22279_, 0.0)
                .m_22268_(Attributes.f_22278_, 1.0);
    }

    public boolean m_6094_() { return false; }
    public boolean m_6097_() { return false; }
    public boolean m_5829_() { return false; }
    public boolean m_6087_() { return false; }
    @Override protected void m_8099_() {}

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A 5-tick transition blends into the summoning animation, which plays once and then holds
        // its final pose instead of looping.
        controllers.add(new AnimationController<>(this, "controller", 5, state -> state.setAndContinue(RITUAL_ANIM)));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}

// Stand-in for Minecraft 1.20.1's Player: name, creative flag, player attributes and the messages the player is shown.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    /** Chat lines and action-bar lines ("[action bar] text") this player was shown, in order. */
    public final List<String> hostMessages = new ArrayList<>();
    private final String name;
    private boolean creative;

    protected Player(Level level, String name) {
        super(EntityType.f_20532_, level);
        this.name = name;
        this.hostEyeHeight = 1.62F;
    }

    public static AttributeSupplier.Builder m_36340_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1);
    }

    public boolean m_7500_() { return creative; }
    public void hostSetCreative(boolean creative) { this.creative = creative; }
    @Override public boolean m_6673_(DamageSource source) {
        // Creative makes the player immune here, but vanilla checks ability invulnerability in
        // hurt instead. Vanilla's version of this method applies the drowning, fall, fire and
        // freeze game rules.
        return super.m_6673_(source) || creative && !source.m_269533_(DamageTypeTags.f_268738_);
    }
    @Override public Component m_7755_() { return Component.m_237113_(name); }

    @Override public void m_213846_(Component message) { hostShow(message, false); }
    protected void hostShow(Component message, boolean actionBar) {
        String line = (actionBar ? "[action bar] " : "") + message.getString();
        hostMessages.add(line);
        System.out.println("[to " + name + "] " + line);
    }
}

/*
 * Feeds damage sources to DamageCategory.categorize against one joined player and compares the
 * display name it returns, or null when the hit is not tracked. Vanilla sources come from the
 * player's own damage sources, and unknown ids are built directly from a DamageType message id.
 * Cursed Fate sources show that the attacker's alias or the caster's technique can name the
 * category. The last test writes a common config file, reloads the configs and deletes the file in
 * a finally block.
 */
package com.telrora.wheel;

import static com.telrora.wheel.TestWorld.*;
import static org.junit.jupiter.api.Assertions.*;

import com.telrora.wheel.data.DamageCategory;
import cursedfate.init.CursedfateModDamageTypes;
import cursedfate.init.CursedfateModEntities;
import cursedfate.network.CursedfateModVariables;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.ArmorStand;
import org.junit.jupiter.api.Test;

/** Job 3: which category a hit belongs to. */
class DamageCategoryTest {
    /**
     * One victim serves every test, because the category comes from the source; for the technique
     * case it is read from the caster, not the victim.
     */
    static final ServerPlayer VICTIM = join("Categorised");

    /**
     * A null from categorize stays null, so the untracked tests can assert on it.
     */
    static String category(DamageSource source) {
        DamageCategory category = DamageCategory.categorize(source, VICTIM);
        return category == null ? null : category.getDisplayName();
    }

    /**
     * Builds a source whose type carries only the given message id, for ids that have no
     * ready-made source.
     */
    static DamageSource ofId(String msgId) { return new DamageSource(new DamageType(msgId)); }

    @Test
    void vanillaMessageIdsMapToTheirCategories() {
        DamageSources sources = VICTIM.m_269291_();
        assertEquals("Fall Damage", category(sources.fall()));
        assertEquals("Fire", category(sources.inFire()));
        // Lava and in-fire both give Fire, so one category can cover several message ids.
        assertEquals("Fire", category(sources.lava()));
        assertEquals("Explosion", category(sources.explosion(null, null)));
        assertEquals("Magic", category(sources.magic()));
        assertEquals("Projectile", category(sources.arrow(new ArmorStand(EntityType.f_20529_, HOST.overworld()), null)));
        assertEquals("Energy", category(ofId("lightningBolt")));
        assertEquals("Melee", category(sources.m_269333_(new ArmorStand(EntityType.f_20529_, HOST.overworld()))), "the mob alias");
        assertEquals("drown", category(ofId("drown")), "any other id is its own category");
    }

    @Test
    void bypassesInvulnerabilityDamageIsNotTracked() {
        // Sources that bypass invulnerability make categorize return null, so they are not
        // tracked.
        assertNull(category(VICTIM.m_269291_().fellOutOfWorld()));
        assertNull(category(VICTIM.m_269291_().genericKill()));
    }

    @Test
    void cursedFateEntitiesAndTechniquesNameTheirCategory() {
        var sukuna = CursedfateModEntities.SUKUNA.m_20615_(HOST.overworld());
        assertEquals("Shrine", category(VICTIM.m_269291_().m_269333_(sukuna)), "Sukuna's name through its alias");
        ServerPlayer caster = join("Caster");
        caster.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY).ifPresent(vars -> vars.Technique = "Ten Shadows");
        assertEquals("Ten Shadows", category(CursedfateModDamageTypes.innate(caster)));
        // With no technique set, the source's own id, innate, becomes the category.
        assertEquals("innate", category(CursedfateModDamageTypes.innate(join("NoTechnique"))), "no technique falls through");
    }

    @Test
    void aliasFromTheCommonConfigAppliesAfterAReload() throws Exception {
        // Before the config file exists, cactus falls back to its own id.
        assertEquals("cactus", category(ofId("cactus")));
        Path file = Path.of("config", "mahoragawheel-common.toml");
        Files.createDirectories(file.getParent());
        // The second entry has no colon; the reload must still apply the valid cactus alias next
        // to it.
        Files.writeString(file, "aliases = [\"cactus:Prickles\", \"no colon here\"]\n");
        try {
            HOST.reloadConfigs();
            assertEquals("Prickles", category(ofId("cactus")));
        } finally {
            // Deleting in finally means a failed assertion does not leave the file behind.
            Files.delete(file);
        }
    }
}

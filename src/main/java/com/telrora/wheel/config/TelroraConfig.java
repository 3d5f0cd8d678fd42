/*
 * Builds two Forge config specs once, when the class is loaded. The common spec holds a single
 * list of damage-category alias strings that starts empty; the client spec is built with no
 * entries.
 */
package com.telrora.wheel.config;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

/**
 * The common spec holds the damage category aliases; the client spec holds nothing yet.
 */
public class TelroraConfig {
    public static final Common COMMON;
    public static final ForgeConfigSpec COMMON_SPEC;
    public static final ForgeConfigSpec CLIENT_SPEC = new ForgeConfigSpec.Builder().build();

    static {
        // configure runs Common's constructor against the builder and returns the filled Common
        // together with the spec built from it, so COMMON's value handles read COMMON_SPEC.
        Pair<Common, ForgeConfigSpec> common = new ForgeConfigSpec.Builder().configure(Common::new);
        COMMON = common.getLeft();
        COMMON_SPEC = common.getRight();
    }

    public static class Common {
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> aliases;

        Common(ForgeConfigSpec.Builder builder) {
            // The validator accepts any string, so the "original:alias" form is not enforced here.
            aliases = builder.comment("Damage category aliases, each written as \"original:alias\"")
                    .defineList("aliases", List.of(), entry -> entry instanceof String);
        }
    }
}

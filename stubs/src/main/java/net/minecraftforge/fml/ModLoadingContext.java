// Stand-in for FML's ModLoadingContext: collects the config specs each mod registers.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    /** Host: the id of the mod being constructed, and every config registered so far. */
    public String hostActiveModId = "minecraft";
    public final List<ModConfig> hostConfigs = new ArrayList<>();
    public static ModLoadingContext get() { return INSTANCE; }
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) { hostConfigs.add(new ModConfig(type, spec, hostActiveModId)); }
}

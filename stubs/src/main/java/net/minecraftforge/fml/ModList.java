// Stand-in for FML's ModList: the ids of the loaded mods.
package net.minecraftforge.fml;

import java.util.Set;

public class ModList {
    /**
     * A fixed set of ids, unlike FML, whose list holds the mods actually loaded.
     */
    private static final ModList INSTANCE = new ModList(Set.of("mahoragawheel", "curios", "cursedfate"));
    private final Set<String> ids;
    private ModList(Set<String> ids) { this.ids = ids; }
    public static ModList get() { return INSTANCE; }
    public boolean isLoaded(String modId) { return ids.contains(modId); }
}

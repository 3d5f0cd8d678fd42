package com.telrora.wheel.data;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataGenerator;
import net.minecraftforge.common.data.BlockTagsProvider;
import net.minecraftforge.common.data.ExistingFileHelper;

/**
 * Serves as the block tag lookup that the item tags provider needs; it adds no tag of its own.
 */
public class ModBlockTagsProvider extends BlockTagsProvider {
    public ModBlockTagsProvider(DataGenerator generator, CompletableFuture<HolderLookup.Provider> lookupProvider, ExistingFileHelper existingFileHelper) {
        // The mod id must match "mahoragawheel", used in ClientModEvents, so generated tags land
        // in the mod's namespace.
        super(generator.getPackOutput(), lookupProvider, "mahoragawheel", existingFileHelper);
    }

    /**
     * Adds nothing, so no block tag file is produced by this provider.
     */
    @Override
    protected void m_6577_(HolderLookup.Provider provider) {
    }
}

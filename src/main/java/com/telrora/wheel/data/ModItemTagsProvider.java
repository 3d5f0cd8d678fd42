/*
 * Generates item tag data for the mahoragawheel namespace, adding the ModItems sword of
 * extermination to the ItemTags.f_271388_ tag.
 */
package com.telrora.wheel.data;

import com.telrora.wheel.init.ModItems;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.tags.ItemTagsProvider;
import net.minecraft.tags.ItemTags;
import net.minecraftforge.common.data.ExistingFileHelper;

public class ModItemTagsProvider extends ItemTagsProvider {
    public ModItemTagsProvider(DataGenerator generator, CompletableFuture<HolderLookup.Provider> lookupProvider, ModBlockTagsProvider blockTags, ExistingFileHelper existingFileHelper) {
        // The block-tag input comes from the given ModBlockTagsProvider through m_274426_, so that
        // provider has to be created first and passed in here.
        super(generator.getPackOutput(), lookupProvider, blockTags.m_274426_(), "mahoragawheel", existingFileHelper);
    }

    @Override
    protected void m_6577_(HolderLookup.Provider provider) {
        // Only one item is added to one tag; more entries would chain further m_255245_ calls onto
        // the same builder.
        m_206424_(ItemTags.f_271388_)
                .m_255245_(ModItems.SWORD_OF_EXTERMINATION.get());
    }
}

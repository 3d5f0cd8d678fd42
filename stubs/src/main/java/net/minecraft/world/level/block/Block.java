// Stand-in for Minecraft 1.20.1's Block.
package net.minecraft.world.level.block;

import net.minecraft.world.item.*;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.*;

public class Block extends BlockBehaviour implements ItemLike {
    /**
     * Each block has one fixed state here, while vanilla builds its states from block properties.
     */
    private final BlockState defaultState = new BlockState(this);
    public Block(Properties properties) { super(properties); }
    public final BlockState m_49966_() { return defaultState; }
    @Override public Item m_5456_() { return Item.f_41373_.getOrDefault(this, Items.f_41852_); }
}

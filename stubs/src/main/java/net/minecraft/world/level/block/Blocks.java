// Stand-in for Minecraft 1.20.1's Blocks (f_50706_ is gilded blackstone).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class Blocks {
    /**
     * Only strength is set here, while vanilla sets more properties.
     */
    public static final Block f_50016_ = new Block(Properties.m_284310_()), f_50493_ = new Block(Properties.m_284310_().m_60978_(0.5F)),
            f_50752_ = new Block(Properties.m_284310_().m_60913_(-1F, 3600000F)), f_50706_ = new Block(Properties.m_284310_().m_60913_(1.5F, 6F));
}

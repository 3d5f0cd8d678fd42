// Stand-in for Minecraft 1.20.1's BlockBehaviour.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final Properties f_60439_;
    protected BlockBehaviour(Properties properties) { f_60439_ = properties; }
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { return InteractionResult.PASS; }
    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }
    public float hostHardness() { return f_60439_.hardness; }

    public static class Properties {
        float hardness, resistance;
        boolean canOcclude = true;
        public static Properties m_284310_() { return new Properties(); }
        public Properties m_60913_(float hardness, float resistance) { this.hardness = hardness; this.resistance = Math.max(0F, resistance); return this; }
        public Properties m_60978_(float strength) { return m_60913_(strength, strength); }
        public Properties m_60955_() { canOcclude = false; return this; }
    }
}

// Stand-in for Minecraft 1.20.1's BlockParticleOption.
package net.minecraft.core.particles;

import net.minecraft.world.level.block.state.BlockState;

public record BlockParticleOption(ParticleType<BlockParticleOption> m_6012_, BlockState state) implements ParticleOptions {}

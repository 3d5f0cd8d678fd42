// Stand-in for Minecraft 1.20.1's ParticleTypes.
package net.minecraft.core.particles;

public final class ParticleTypes {
    /**
     * Unlike vanilla's, these types are never registered.
     */
    public static final ParticleType<BlockParticleOption> f_123794_ = new ParticleType<>("block");
    public static final SimpleParticleType f_123759_ = new SimpleParticleType("poof"), f_123765_ = new SimpleParticleType("squid_ink"),
            f_123783_ = new SimpleParticleType("ash"), f_123810_ = new SimpleParticleType("end_rod");
}

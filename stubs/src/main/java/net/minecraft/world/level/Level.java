// Stand-in for Minecraft 1.20.1's Level: entities, flat blocks, block entities, time; sounds/particles recorded.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.*;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.*;

public abstract class Level {
    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    public final List<SoundEvent> hostSounds = new ArrayList<>();
    public int hostParticles;
    /** Changed block positions; the Host syncs and clears them. */
    public final Set<BlockPos> hostBlockUpdates = new LinkedHashSet<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private long gameTime;
    private DamageSources damageSources;

    protected Level(boolean clientSide) { f_46443_ = clientSide; }
    public long m_46467_() { return gameTime; }
    public void hostSetGameTime(long time) { gameTime = time; }
    public DamageSources m_269111_() { if (damageSources == null) damageSources = new DamageSources(); return damageSources; }
    /** As vanilla's level tick: each entity's old position and rotation are stored and f_19797_ counted, then m_8119_. */
    public void hostTick() {
        for (Entity e : hostEntities()) if (!e.m_213877_()) {
            e.f_19854_ = e.m_20185_(); e.f_19855_ = e.m_20186_(); e.f_19856_ = e.m_20189_();
            e.f_19859_ = e.m_146908_(); e.f_19860_ = e.m_146909_();
            e.f_19797_++;
            e.m_8119_();
        }
        entities.values().removeIf(Entity::m_213877_);
        for (BlockEntity be : hostBlockEntities())
            if (!be.m_58901_() && be.m_58900_().m_60734_() instanceof EntityBlock eb) tick(eb, be);
        gameTime++;
    }
    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tick(EntityBlock eb, T be) {
        BlockEntityTicker<T> t = eb.m_142354_(this, be.m_58900_(), (BlockEntityType<T>) be.m_58903_());
        if (t != null) t.m_155252_(this, be.m_58899_(), be.m_58900_(), be);
    }

    /**
     * Always returns true and replaces any entity with the same id. The server level refuses an
     * entity whose UUID is already present.
     */
    public boolean m_7967_(Entity e) { entities.put(e.m_19879_(), e); return true; }
    public Entity m_6815_(int id) { return entities.get(id); }
    public List<Entity> hostEntities() { return new ArrayList<>(entities.values()); }
    public void hostRemoveEntity(Entity e) { entities.remove(e.m_19879_()); }
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return m_6443_(type, box, e -> true); }
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities.values())
            if (type.isInstance(e) && !e.m_213877_() && e.m_20191_().m_82381_(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }
    public List<? extends Player> m_6907_() {
        List<Player> out = new ArrayList<>();
        for (Entity e : entities.values()) if (e instanceof Player p && !p.m_213877_()) out.add(p);
        return out;
    }
    public Player m_46003_(UUID id) {
        for (Player p : m_6907_()) if (p.m_20148_().equals(id)) return p;
        return null;
    }

    /** Flat world: dirt below y = 0, air above. */
    public BlockState m_8055_(BlockPos pos) {
        BlockState s = blocks.get(pos);
        return s != null ? s : (pos.m_123342_() < 0 ? Blocks.f_50493_ : Blocks.f_50016_).m_49966_();
    }
    /**
     * The flags argument is ignored, and no neighbour or shape updates run. This returns true even
     * when the state is unchanged, where vanilla returns false.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockState old = m_8055_(pos);
        blocks.put(pos, state);
        BlockEntity be = blockEntities.get(pos);
        if (be != null && old.m_60734_() != state.m_60734_()) { be.m_7651_(); blockEntities.remove(pos); be = null; }
        if (be != null) be.hostSetBlockState(state);
        else if (state.m_60734_() instanceof EntityBlock eb && (be = eb.m_142194_(pos, state)) != null) hostSetBlockEntity(be);
        hostBlockUpdates.add(pos);
        return true;
    }
    public boolean m_46961_(BlockPos pos, boolean drop) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        Item item = state.m_60734_().m_5456_();
        // Drops one of the block's item instead of rolling its loot table as vanilla does, and
        // plays no break effects.
        if (drop && !f_46443_ && item != Items.f_41852_)
            m_7967_(new ItemEntity(this, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, new ItemStack(item)));
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }
    /**
     * Returns only stored block entities; vanilla creates a missing one on demand when the block
     * has an entity.
     */
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }
    public void hostSetBlockEntity(BlockEntity be) {
        BlockEntity old = blockEntities.put(be.m_58899_(), be);
        if (old != null && old != be) old.m_7651_();
        be.m_142339_(this);
        hostBlockUpdates.add(be.m_58899_());
    }
    public List<BlockEntity> hostBlockEntities() { return new ArrayList<>(blockEntities.values()); }
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) { hostBlockUpdates.add(pos); }
    /** A right-click on the block, as the game routes it. */
    public InteractionResult hostUseBlock(Player player, InteractionHand hand, BlockPos pos) {
        BlockState s = m_8055_(pos);
        return s.m_60734_().m_6227_(s, this, pos, player, hand, new BlockHitResult(new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5), Direction.UP, pos, false));
    }

    /**
     * Only records the sound. The player, position, source, volume and pitch are discarded.
     */
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { hostSounds.add(sound); }
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) { hostSounds.add(sound); }
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) { hostParticles++; }
}

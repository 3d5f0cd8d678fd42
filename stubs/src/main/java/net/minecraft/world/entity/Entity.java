// Stand-in for Minecraft 1.20.1's Entity (with Forge's capability and persistent-data patches): only the members this mod and the host use.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.CapabilityProvider;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Entity extends CapabilityProvider<Entity> {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private static final double GRAVITY = 0.08;
    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    private float yRot, xRot;
    private boolean onGround, removed, noGravity, invisible, invulnerable;
    private CompoundTag persistentData;
    protected float hostEyeHeight;
    public double f_19854_, f_19855_, f_19856_;
    public float f_19859_, f_19860_;
    public int f_19797_;
    public int f_19802_;
    public boolean f_19864_;
    public boolean f_19794_;
    protected final SynchedEntityData f_19804_;

    public Entity(EntityType<?> type, Level level) {
        super(Entity.class);
        this.type = type;
        this.level = level;
        this.hostEyeHeight = type.m_20679_() * 0.85F;
        this.f_19804_ = new SynchedEntityData(this);
        // Vanilla defines eight synched values (ids 0 to 7) before this call, holding flags such
        // as no-gravity and invisible; here none are defined, so a direct subclass's first id is
        // 0.
        this.m_8097_();
        // Forge also posts EntityEvent.EntityConstructing here; this stub posts nothing.
        this.gatherCapabilities();
    }

    protected void m_8097_() {}
    protected void m_7380_(CompoundTag tag) {}
    protected void m_7378_(CompoundTag tag) {}
    public SynchedEntityData m_20088_() { return f_19804_; }
    public EntityType<?> m_6095_() { return type; }
    public Level m_9236_() { return level; }
    public int m_19879_() { return id; }
    public void m_20234_(int id) { this.id = id; }
    public UUID m_20148_() { return uuid; }
    public String m_20149_() { return uuid.toString(); }
    public void m_20084_(UUID uuid) { this.uuid = uuid; }
    public CompoundTag getPersistentData() { if (persistentData == null) persistentData = new CompoundTag(); return persistentData; }

    // ---- ticking (Level#hostTick stores the old position and rotation and counts f_19797_ before m_8119_, as vanilla) ----
    public void m_8119_() { m_6075_(); hostMove(); }
    /**
     * Vanilla baseTick also handles fire, water, portals and falling below the world; none of that
     * runs here.
     */
    public void m_6075_() { f_19859_ = yRot; f_19860_ = xRot; if (f_19802_ > 0) f_19802_--; }
    /** Moves by the delta movement, stops on solid ground (any non-air block), then applies gravity and friction. */
    protected void hostMove() {
        // Every entity moves in tick here, where vanilla Entity.tick only calls baseTick; ground
        // is found by scanning the block column under the new position rather than by colliding
        // the bounding box.
        Vec3 d = deltaMovement;
        double nx = x + d.f_82479_, ny = y + d.f_82480_, nz = z + d.f_82481_, vy = d.f_82480_;
        boolean ground = false;
        if (!f_19794_ && level != null && vy <= 0) {
            int bx = (int) Math.floor(nx), bz = (int) Math.floor(nz);
            for (int b = (int) Math.floor(y); b >= (int) Math.floor(ny - 1.0E-6); b--) {
                if (!level.m_8055_(new BlockPos(bx, b, bz)).m_60795_()) { ny = b + 1; vy = 0; ground = true; break; }
            }
        }
        m_6034_(nx, ny, nz);
        onGround = ground;
        if (!noGravity && !f_19794_) vy -= GRAVITY;
        float friction = ground ? 0.546F : 0.91F;
        deltaMovement = new Vec3(d.f_82479_ * friction, vy * 0.98, d.f_82481_ * friction);
    }

    // ---- position, rotation, motion ----
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public double m_20188_() { return y + hostEyeHeight; }
    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void m_146884_(Vec3 pos) { m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_); }
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z); f_19854_ = x; f_19855_ = y; f_19856_ = z;
        m_146922_(yRot); m_146926_(xRot); f_19859_ = yRot; f_19860_ = xRot;
    }
    public AABB m_20191_() {
        double w = m_20205_() / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + m_20206_(), z + w);
    }
    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public float m_20205_() { return type.m_20678_(); }
    public float m_20206_() { return type.m_20679_(); }
    public float m_20192_() { return hostEyeHeight; }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yRot) { if (Float.isFinite(yRot)) this.yRot = yRot; }
    /**
     * Clamps to -90..90; vanilla setXRot stores the value as given, leaving clamping to callers
     * such as moveTo.
     */
    public void m_146926_(float xRot) { if (Float.isFinite(xRot)) this.xRot = Math.max(-90F, Math.min(90F, xRot)); }
    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20334_(double dx, double dy, double dz) { deltaMovement = new Vec3(dx, dy, dz); }
    public void m_5997_(double dx, double dy, double dz) { m_20334_(deltaMovement.f_82479_ + dx, deltaMovement.f_82480_ + dy, deltaMovement.f_82481_ + dz); }
    public boolean m_20096_() { return onGround; }
    public double m_20280_(Entity o) { double dx = x - o.x, dy = y - o.y, dz = z - o.z; return dx * dx + dy * dy + dz * dz; }
    public Vec3 m_20154_() {
        float f = xRot * ((float) Math.PI / 180F), g = -yRot * ((float) Math.PI / 180F);
        double h = Math.cos(g), i = Math.sin(g), j = Math.cos(f), k = Math.sin(f);
        return new Vec3(i * j, -k, h * j);
    }
    public Vec3 m_146892_() { return new Vec3(x, y + hostEyeHeight, z); }
    public Vec3 m_20299_(float partial) {
        return new Vec3(f_19854_ + (x - f_19854_) * partial, f_19855_ + (y - f_19855_) * partial + hostEyeHeight, f_19856_ + (z - f_19856_) * partial);
    }

    // ---- flags and state ----
    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }
    public void m_6842_(boolean invisible) { this.invisible = invisible; }
    public void m_20331_(boolean invulnerable) { this.invulnerable = invulnerable; }
    public boolean m_6673_(DamageSource source) {
        // Vanilla also lets creative players' damage pass invulnerability and returns true for
        // fire-immune entities hit by fire and fall-immune types hit by falls.
        return removed || invulnerable && !source.m_269533_(net.minecraft.tags.DamageTypeTags.f_268738_);
    }
    public boolean m_6469_(DamageSource source, float amount) {
        if (!m_6673_(source)) f_19864_ = true;
        return false;
    }
    public DamageSources m_269291_() { return level.m_269111_(); }
    public void m_6074_() { m_146870_(); }
    /** Removal invalidates the capabilities, as Forge does. */
    public void m_146870_() { removed = true; invalidateCaps(); }
    public boolean m_213877_() { return removed; }
    public boolean m_6084_() { return !removed; }
    public Component m_7755_() { return Component.m_237115_(type.m_20675_()); }
    public Component m_5446_() { return m_7755_(); }
    /**
     * Always false; vanilla checks scoreboard teams.
     */
    public boolean m_7307_(Entity other) { return false; }
    public void m_213846_(Component message) {}

    // ---- saving ----
    public boolean m_20223_(CompoundTag tag) {
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(type);
        if (removed || key == null) return false;
        tag.m_128359_("id", key.toString());
        m_20240_(tag);
        return true;
    }
    public CompoundTag m_20240_(CompoundTag tag) {
        tag.m_128365_("Pos", doubles(x, y, z));
        tag.m_128365_("Motion", doubles(deltaMovement.f_82479_, deltaMovement.f_82480_, deltaMovement.f_82481_));
        ListTag rot = new ListTag();
        rot.add(FloatTag.m_128566_(yRot)); rot.add(FloatTag.m_128566_(xRot));
        tag.m_128365_("Rotation", rot);
        tag.m_128379_("OnGround", onGround);
        tag.m_128405_("Invulnerable", invulnerable ? 1 : 0);
        tag.m_128362_("UUID", uuid);
        if (noGravity) tag.m_128379_("NoGravity", true);
        if (invisible) tag.m_128379_("Invisible", true);
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        CompoundTag caps = serializeCaps();
        if (caps != null) tag.m_128365_("ForgeCaps", caps);
        m_7380_(tag);
        return tag;
    }
    public void m_20258_(CompoundTag tag) {
        ListTag pos = tag.m_128437_("Pos", Tag.TAG_DOUBLE), motion = tag.m_128437_("Motion", Tag.TAG_DOUBLE), rot = tag.m_128437_("Rotation", Tag.TAG_FLOAT);
        if (pos.size() == 3) { m_6034_(num(pos, 0), num(pos, 1), num(pos, 2)); f_19854_ = x; f_19855_ = y; f_19856_ = z; }
        // Vanilla zeroes any motion component larger than 10 in size; no limit here.
        if (motion.size() == 3) m_20334_(num(motion, 0), num(motion, 1), num(motion, 2));
        if (rot.size() == 2) { m_146922_((float) num(rot, 0)); m_146926_((float) num(rot, 1)); f_19859_ = yRot; f_19860_ = xRot; }
        onGround = tag.m_128471_("OnGround");
        invulnerable = tag.m_128471_("Invulnerable");
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        noGravity = tag.m_128471_("NoGravity");
        invisible = tag.m_128471_("Invisible");
        if (tag.m_128425_("ForgeData", Tag.TAG_COMPOUND)) persistentData = tag.m_128469_("ForgeData").m_6426_();
        if (tag.m_128425_("ForgeCaps", Tag.TAG_COMPOUND)) deserializeCaps(tag.m_128469_("ForgeCaps"));
        m_7378_(tag);
    }
    private static ListTag doubles(double... values) {
        ListTag list = new ListTag();
        for (double v : values) list.add(DoubleTag.m_128500_(v));
        return list;
    }
    private static double num(ListTag list, int i) { return ((NumericTag) list.get(i)).getAsDouble(); }

    @Override public String toString() {
        return String.format("%s[%d %.2f, %.2f, %.2f%s]", getClass().getSimpleName(), id, x, y, z, removed ? " removed" : "");
    }
}

// Stand-in host: boots the mod as FML does, runs one integrated server and its client, ticks, syncs
// server state to the client and delivers what a player is told. See /work/shared/STANDIN.md.
package standin;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.data.DataGenerator;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.event.*;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.*;

public final class Host {
    private static Host instance;
    private final IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus(), forgeBus = MinecraftForge.EVENT_BUS;
    private MinecraftServer server;
    private Minecraft client;
    private ServerPlayer clientPlayer;
    /** Server entity id -> its client copy (only copies the Host made; client-only entities are left alone). */
    private final Map<Integer, Entity> copies = new HashMap<>();

    private Host() {}

    /** Boots once per JVM, as FML loads the game. */
    public static synchronized Host get() {
        if (instance == null) { instance = new Host(); instance.boot(); }
        return instance;
    }

    public MinecraftServer server() { return server; }
    public ServerLevel overworld() { return server.m_129783_(); }
    public Minecraft client() { return client; }
    /** The server player whose client this host runs (the last one joined), or null. */
    public ServerPlayer hostClientPlayer() { return clientPlayer; }

    // ---------------------------------------------------------------- loading (STANDIN.md §1)
    private void boot() {
        List<Class<?>> mods = new ArrayList<>(), subscribers = new ArrayList<>();
        for (Class<?> c : scanClasspath()) {
            if (c.isAnnotationPresent(Mod.class)) mods.add(c);
            if (c.isAnnotationPresent(Mod.EventBusSubscriber.class)) subscribers.add(c);
        }
        for (Class<?> c : mods) {
            ModLoadingContext.get().hostActiveModId = c.getAnnotation(Mod.class).value();
            try { c.getDeclaredConstructor().newInstance(); }
            catch (ReflectiveOperationException e) { throw new IllegalStateException("Failed to construct mod " + c.getName(), e.getCause() != null ? e.getCause() : e); }
        }
        for (Class<?> c : subscribers) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            // Only subscribers whose dists include CLIENT are registered, as on a physical client;
            // FML picks by the running side, so a DEDICATED_SERVER-only subscriber never runs
            // here.
            if (Arrays.asList(sub.value()).contains(Dist.CLIENT)) sub.bus().bus().get().register(c);
        }
        registerVanilla();
        for (ForgeRegistry<?> registry : ForgeRegistries.hostRegistries()) modBus.post(new RegisterEvent(registry));
        Map<EntityType<? extends LivingEntity>, AttributeSupplier> attributes = new LinkedHashMap<>();
        modBus.post(new EntityAttributeCreationEvent(attributes));
        attributes.forEach(DefaultAttributes::hostPut);
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        modBus.post(setup);
        setup.hostRunWork();
        loadConfigs(ModConfigEvent.Loading::new);
        client = Minecraft.m_91087_();
        standin.client.ClientSetup.fireRegistrationEvents(modBus);
        server = new MinecraftServer();
        client.f_91073_ = new ClientLevel();
        forgeBus.post(new RegisterCommandsEvent(server.m_129892_().m_82094_()));
    }

    /** Classes in the classpath's directories whose class file mentions @Mod (read without running them). */
    private static Collection<Class<?>> scanClasspath() {
        Set<Path> roots = new LinkedHashSet<>();
        try {
            for (String entry : System.getProperty("java.class.path").split(java.io.File.pathSeparator))
                if (Files.isDirectory(Paths.get(entry))) roots.add(Paths.get(entry).toRealPath());
            for (URL url : Collections.list(Host.class.getClassLoader().getResources("")))
                if (url.getProtocol().equals("file")) roots.add(Paths.get(url.toURI()).toRealPath());
        } catch (Exception e) { throw new IllegalStateException("Cannot list the classpath", e); }
        Set<Class<?>> found = new LinkedHashSet<>();
        // Only directory roots are walked, so a mod packed in a jar on the classpath is never
        // found, whereas FML loads mods from jar files.
        for (Path root : roots) {
            try (Stream<Path> files = Files.walk(root)) {
                for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                    if (!new String(Files.readAllBytes(f), StandardCharsets.ISO_8859_1).contains("net/minecraftforge/fml/common/Mod")) continue;
                    String name = root.relativize(f).toString().replace(f.getFileSystem().getSeparator(), ".").replaceAll("\\.class$", "");
                    try { found.add(Class.forName(name, false, Host.class.getClassLoader())); } catch (LinkageError | ClassNotFoundException ignored) {}
                }
            } catch (IOException e) { throw new IllegalStateException("Cannot scan " + root, e); }
        }
        found.removeIf(c -> c.getName().startsWith("net.minecraftforge."));
        return found;
    }

    /** The vanilla entries the mod and host use, under minecraft:, registered before the mods' own. */
    private static void registerVanilla() {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("air"), Blocks.f_50016_);
        ForgeRegistries.BLOCKS.register(new ResourceLocation("dirt"), Blocks.f_50493_);
        ForgeRegistries.BLOCKS.register(new ResourceLocation("bedrock"), Blocks.f_50752_);
        ForgeRegistries.ITEMS.register(new ResourceLocation("air"), Items.f_41852_);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("player"), EntityType.f_20532_);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("armor_stand"), EntityType.f_20529_);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("item"), EntityType.f_20461_);
        for (java.lang.reflect.Field f : SoundEvents.class.getFields())
            if (f.getType() == SoundEvent.class) try {
                SoundEvent sound = (SoundEvent) f.get(null);
                ForgeRegistries.SOUND_EVENTS.register(sound.m_11660_(), sound);
            } catch (IllegalAccessException e) { throw new IllegalStateException(e); }
    }

    private void loadConfigs(java.util.function.Function<ModConfig, ModConfigEvent> event) {
        for (ModConfig config : ModLoadingContext.get().hostConfigs) {
            config.getSpec().hostLoad(Paths.get("config", config.getFileName()));
            modBus.post(event.apply(config));
        }
    }

    /** Re-reads every config file and fires ModConfigEvent.Reloading. */
    public synchronized void reloadConfigs() { loadConfigs(ModConfigEvent.Reloading::new); }

    // ---------------------------------------------------------------- players
    /** A player standing at (0.5, 0, 0.5); its LocalPlayer copy becomes the client's player. */
    public synchronized ServerPlayer join(String name, boolean op) {
        ServerPlayer p = new ServerPlayer(server, overworld(), name);
        p.hostPermissionLevel = op ? 4 : 0;
        p.m_7678_(0.5, 0, 0.5, 0, 0);
        server.m_6846_().hostAdd(p);
        overworld().m_7967_(p);
        clientPlayer = p;
        sync();
        forgeBus.post(new PlayerEvent.PlayerLoggedInEvent(p));
        return p;
    }

    /** Forge's respawn/clone: the old player is removed, then a new one with the same UUID and name replaces it. */
    public synchronized ServerPlayer respawn(ServerPlayer old, boolean wasDeath) {
        ServerPlayer p = new ServerPlayer(server, overworld(), old.m_7755_().getString());
        p.m_20084_(old.m_20148_());
        p.hostPermissionLevel = old.hostPermissionLevel;
        if (wasDeath) p.m_7678_(0.5, 0, 0.5, 0, 0);
        else {
            p.m_7678_(old.m_20185_(), old.m_20186_(), old.m_20189_(), old.m_146908_(), old.m_146909_());
            for (EquipmentSlot slot : EquipmentSlot.values()) p.m_8061_(slot, old.m_6844_(slot).m_41777_());
            p.m_21153_(old.m_21223_());
        }
        if (old.getPersistentData().m_128441_("PlayerPersisted"))
            p.getPersistentData().m_128365_("PlayerPersisted", old.getPersistentData().m_128423_("PlayerPersisted").m_6426_());
        old.m_146870_();
        overworld().hostRemoveEntity(old);
        forgeBus.post(new PlayerEvent.Clone(p, old, wasDeath));
        server.m_6846_().hostReplace(old, p);
        overworld().m_7967_(p);
        if (clientPlayer == old) clientPlayer = p;
        sync();
        forgeBus.post(new PlayerEvent.PlayerRespawnEvent(p, !wasDeath));
        return p;
    }

    /** Runs a command line (no leading slash) as p; failures are told to p and return 0. */
    public synchronized int command(ServerPlayer p, String line) {
        var source = p.m_20203_();
        try {
            return server.m_129892_().m_82094_().execute(line, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            source.m_81352_(Component.m_237113_("An unexpected error occurred trying to execute that command: " + e));
        }
        return 0;
    }

    /** Chat and action-bar lines the player was sent, oldest first. */
    public List<String> messages(ServerPlayer p) { return List.copyOf(p.hostMessages); }

    // ---------------------------------------------------------------- ticks (STANDIN.md §3, §5)
    public synchronized void tick(int n) {
        // Server and client tick in lockstep on the calling thread, server first, and the client
        // level is brought up to date by direct copying in sync, whereas the game runs them on
        // separate threads and syncs through packets.
        for (int i = 0; i < n; i++) {
            forgeBus.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, server));
            overworld().hostTick();
            forgeBus.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
            forgeBus.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            standin.client.Input.clientTick();
            client.f_91073_.hostTick();
            sync();
            forgeBus.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
    }

    /** Ticks at 20 per real second for that long (for code timed by the wall clock). */
    public void runRealTime(long millis) {
        long start = System.nanoTime(), end = start + millis * 1_000_000L;
        for (long next = start; next < end; next += 50_000_000L) {
            long wait = next - System.nanoTime();
            if (wait > 0) try { Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L)); } catch (InterruptedException e) { Thread.currentThread().interrupt(); return; }
            tick(1);
        }
    }

    public synchronized void frame(float partialTick) { standin.client.Frame.render(partialTick); }

    /** Brings the client level up to date with the server overworld. */
    private void sync() {
        ServerLevel level = overworld();
        ClientLevel cl = client.f_91073_;
        Set<Integer> alive = new HashSet<>();
        for (Entity s : level.hostEntities()) {
            if (s.m_213877_()) continue;
            alive.add(s.m_19879_());
            Entity c = copies.get(s.m_19879_());
            if (c != null || (c = createCopy(s, cl)) != null) copyState(s, c);
        }
        for (Iterator<Map.Entry<Integer, Entity>> it = copies.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Integer, Entity> e = it.next();
            if (!alive.contains(e.getKey())) { e.getValue().m_146870_(); cl.hostRemoveEntity(e.getValue()); it.remove(); }
        }
        for (BlockPos pos : new ArrayList<>(level.hostBlockUpdates)) {
            cl.m_7731_(pos, level.m_8055_(pos), 3);
            BlockEntity sbe = level.m_7702_(pos), cbe = cl.m_7702_(pos);
            if (sbe != null && cbe != null) cbe.m_142466_(sbe.m_5995_());
        }
        level.hostBlockUpdates.clear();
        cl.hostBlockUpdates.clear();
        cl.hostSetGameTime(level.m_46467_());
        if (clientPlayer != null && copies.get(clientPlayer.m_19879_()) instanceof LocalPlayer lp && client.f_91074_ != lp) client.hostSetPlayer(lp);
    }

    /** As the game sends spawn packets when an entity is added: new server entities get their client copy
     *  before a message reaches the client. */
    public synchronized void hostSpawnCopies() {
        for (Entity s : overworld().hostEntities())
            if (!s.m_213877_() && !copies.containsKey(s.m_19879_()) && createCopy(s, client.f_91073_) != null) copyState(s, copies.get(s.m_19879_()));
    }

    private Entity createCopy(Entity s, ClientLevel cl) {
        Entity c = s instanceof ServerPlayer sp ? new LocalPlayer(cl, sp.m_7755_().getString()) : s.m_6095_().m_20615_(cl);
        if (c == null) return null;
        c.m_20258_(s.m_20240_(new CompoundTag()));
        c.m_20234_(s.m_19879_());
        c.m_20084_(s.m_20148_());
        cl.m_7967_(c);
        copies.put(s.m_19879_(), c);
        return c;
    }

    private static void copyState(Entity s, Entity c) {
        c.m_6034_(s.m_20185_(), s.m_20186_(), s.m_20189_());
        c.f_19854_ = s.f_19854_; c.f_19855_ = s.f_19855_; c.f_19856_ = s.f_19856_;
        c.m_146922_(s.m_146908_()); c.m_146926_(s.m_146909_());
        c.f_19859_ = s.f_19859_; c.f_19860_ = s.f_19860_;
        c.f_19797_ = s.f_19797_;
        c.m_20088_().hostCopyFrom(s.m_20088_());
        if (s instanceof LivingEntity sl && c instanceof LivingEntity clv) {
            clv.f_20883_ = sl.f_20883_; clv.f_20884_ = sl.f_20884_; clv.f_20885_ = sl.f_20885_; clv.f_20886_ = sl.f_20886_;
            AttributeInstance sm = sl.m_21051_(Attributes.f_22276_), cm = clv.m_21051_(Attributes.f_22276_);
            if (sm != null && cm != null && cm.m_22115_() != sm.m_22115_()) cm.m_22100_(sm.m_22115_());
            clv.m_21153_(sl.m_21223_());
            clv.f_20916_ = sl.f_20916_;
            for (EquipmentSlot slot : EquipmentSlot.values())
                if (!ItemStack.m_41728_(sl.m_6844_(slot), clv.m_6844_(slot))) clv.m_8061_(slot, sl.m_6844_(slot).m_41777_());
        }
    }

    // ---------------------------------------------------------------- world and data
    /** Every SavedData is written to a tag and read back through its loader. */
    public synchronized void saveAndReloadWorld() { overworld().m_8895_().hostSaveAndReload(); }

    /** Fires GatherDataEvent with a generator on the folder, then writes every provider's files. */
    public synchronized void gatherData(Path out) {
        DataGenerator generator = new DataGenerator(out);
        modBus.post(new GatherDataEvent(generator, new ExistingFileHelper(), CompletableFuture.completedFuture(net.minecraft.core.HolderLookup.Provider.hostEmpty()), true, true));
        generator.hostRun();
    }
}

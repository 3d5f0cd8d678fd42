// Stand-in for Minecraft 1.20.1's TagsProvider: writes data/<ns>/tags/<kind>/<path>.json.
package net.minecraft.data.tags;

import com.google.gson.*;
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public abstract class TagsProvider<T> implements DataProvider {
    protected final PackOutput f_236434_;
    private final String kind;
    private final Function<T, ResourceLocation> keys;
    private final Map<ResourceLocation, List<String>> tags = new LinkedHashMap<>();
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    private final CompletableFuture<TagLookup<T>> contents = new CompletableFuture<>();
    protected TagsProvider(PackOutput output, String kind, CompletableFuture<HolderLookup.Provider> lookupProvider, Function<T, ResourceLocation> keys) {
        f_236434_ = output; this.kind = kind; this.lookupProvider = lookupProvider; this.keys = keys;
    }
    protected abstract void m_6577_(HolderLookup.Provider provider);
    protected TagAppender m_206424_(TagKey<T> tag) { return new TagAppender(tags.computeIfAbsent(tag.location(), k -> new ArrayList<>())); }
    public CompletableFuture<TagLookup<T>> m_274426_() { return contents; }
    @Override public void hostRun() throws IOException {
        // Blocks on the lookup future on the calling thread, where vanilla chains it
        // asynchronously.
        m_6577_(lookupProvider.join());
        contents.complete(tag -> Optional.ofNullable(tags.get(tag.location())));
        for (Map.Entry<ResourceLocation, List<String>> e : tags.entrySet()) {
            JsonObject json = new JsonObject();
            json.addProperty("replace", false);
            JsonArray values = new JsonArray();
            e.getValue().forEach(values::add);
            json.add("values", values);
            Path path = f_236434_.m_245114_().resolve("data/" + e.getKey().m_135827_() + "/tags/" + kind + "/" + e.getKey().m_135815_() + ".json");
            Files.createDirectories(path.getParent());
            // Each file is always rewritten, with no cache of unchanged output as vanilla keeps.
            Files.writeString(path, new GsonBuilder().setPrettyPrinting().create().toJson(json));
        }
    }
    public interface TagLookup<T> extends Function<TagKey<T>, Optional<List<String>>> {}
    public class TagAppender {
        private final List<String> values;
        TagAppender(List<String> values) { this.values = values; }
        public TagAppender m_255245_(T element) { values.add(String.valueOf(keys.apply(element))); return this; }
    }
}

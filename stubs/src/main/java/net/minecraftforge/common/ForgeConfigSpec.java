// Stand-in for Forge's ForgeConfigSpec: a built list of config values, filled from a TOML file (Night Config) by the host.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import org.apache.commons.lang3.tuple.Pair;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private boolean loaded;
    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    /** Host: reads every value from the TOML file when it exists (a missing or invalid entry keeps its default), else all defaults. */
    public void hostLoad(Path tomlFile) {
        Config config = null;
        if (Files.exists(tomlFile)) {
            try (Reader r = Files.newBufferedReader(tomlFile)) { config = new TomlParser().parse(r); }
            catch (IOException e) { throw new UncheckedIOException(e); }
        }
        // Nothing is written back, so a missing file or an invalid entry leaves its default only
        // in memory, unlike Forge, which corrects the file and saves it.
        for (ConfigValue<?> v : values) v.load(config == null ? null : config.get(v.path));
        loaded = true;
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        /**
         * Ignores its text, unlike Forge, whose builder writes the comment above the next value in
         * the config file.
         */
        public Builder comment(String... comment) { return this; }
        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            ConfigValue<List<? extends T>> v = new ConfigValue<>(path, defaultValue, o -> {
                if (!(o instanceof List<?> l) || !l.stream().allMatch(elementValidator)) return null;
                @SuppressWarnings("unchecked") List<? extends T> list = (List<? extends T>) List.copyOf(l);
                return list;
            });
            values.add(v);
            return v;
        }
        public <T> Pair<T, ForgeConfigSpec> configure(Function<Builder, T> consumer) { T o = consumer.apply(this); return Pair.of(o, build()); }
        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(List.copyOf(values));
            for (ConfigValue<?> v : values) v.spec = spec;
            return spec;
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private final Function<Object, T> validator;
        private ForgeConfigSpec spec;
        private T value;
        ConfigValue(String path, T defaultValue, Function<Object, T> validator) {
            this.path = List.of(path.split("\\.")); this.defaultValue = defaultValue; this.validator = validator;
        }
        void load(Object raw) { T v = raw == null ? null : validator.apply(raw); value = v == null ? defaultValue : v; }
        public T get() {
            if (spec == null || !spec.loaded) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return value;
        }
    }
}

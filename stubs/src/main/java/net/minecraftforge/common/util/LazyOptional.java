// Stand-in for Forge's LazyOptional: a lazily resolved, possibly absent capability instance.
package net.minecraftforge.common.util;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Predicate;

public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);
    private final NonNullSupplier<T> supplier;
    private T resolved;

    private LazyOptional(NonNullSupplier<T> supplier) { this.supplier = supplier; }

    public static <T> LazyOptional<T> of(NonNullSupplier<T> supplier) { return supplier == null ? empty() : new LazyOptional<>(supplier); }
    @SuppressWarnings("unchecked") public static <T> LazyOptional<T> empty() { return (LazyOptional<T>) EMPTY; }
    @SuppressWarnings("unchecked") public <X> LazyOptional<X> cast() { return (LazyOptional<X>) this; }

    private T value() {
        if (supplier == null) return null;
        if (resolved == null) resolved = Objects.requireNonNull(supplier.get(), "LazyOptional supplier returned null");
        return resolved;
    }
    /**
     * Only checks that a supplier exists and never calls it, unlike Forge, which resolves the
     * value here.
     */
    public boolean isPresent() { return supplier != null; }
    public void ifPresent(NonNullConsumer<? super T> consumer) { T v = value(); if (v != null) consumer.accept(v); }
    public <U> LazyOptional<U> map(NonNullFunction<? super T, ? extends U> mapper) {
        return isPresent() ? LazyOptional.of(() -> mapper.apply(value())) : empty();
    }
    public Optional<T> filter(Predicate<? super T> predicate) { return resolve().filter(predicate); }
    public Optional<T> resolve() { return Optional.ofNullable(value()); }
    public T orElse(T other) { T v = value(); return v != null ? v : other; }
}

// Stand-in for Minecraft 1.20.1's HolderLookup.
package net.minecraft.core;

public interface HolderLookup<T> {
    interface Provider { static Provider hostEmpty() { return new Provider() {}; } }
}

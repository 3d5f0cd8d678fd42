// Stand-in for Minecraft 1.20.1's DataProvider.
package net.minecraft.data;

public interface DataProvider { void hostRun() throws java.io.IOException; }

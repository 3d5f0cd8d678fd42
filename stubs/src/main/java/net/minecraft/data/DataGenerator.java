// Stand-in for Forge 47's DataGenerator.
package net.minecraft.data;

import java.io.*;
import java.nio.file.Path;
import java.util.*;

public class DataGenerator {
    private final PackOutput packOutput;
    private final List<DataProvider> providers = new ArrayList<>();
    public DataGenerator(Path outputFolder) { packOutput = new PackOutput(outputFolder); }
    public PackOutput getPackOutput() { return packOutput; }
    public <T extends DataProvider> T addProvider(boolean run, T provider) { if (run) providers.add(provider); return provider; }
    public void hostRun() {
        // Runs providers in order, without vanilla's cache of unchanged output.
        try { for (DataProvider p : providers) p.hostRun(); } catch (IOException e) { throw new UncheckedIOException(e); }
    }
}

// Stand-in for FML's FMLCommonSetupEvent: work queued here runs right after the event.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();
    private final List<CompletableFuture<Void>> futures = new ArrayList<>();
    public CompletableFuture<Void> enqueueWork(Runnable r) {
        CompletableFuture<Void> f = new CompletableFuture<>();
        work.add(r); futures.add(f);
        return f;
    }
    /** Host: runs the queued work in order, as FML does on the main thread after the event. */
    public void hostRunWork() {
        for (int i = 0; i < work.size(); i++) { work.get(i).run(); futures.get(i).complete(null); }
    }
}

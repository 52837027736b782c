// Stand-in for Forge's ParallelDispatchEvent: lifecycle events whose enqueued work runs on the main thread afterwards.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import net.minecraftforge.eventbus.api.Event;

public class ParallelDispatchEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    /**
     * Returns nothing here, while Forge returns a CompletableFuture for the work.
     */
    public void enqueueWork(Runnable runnable) { work.add(runnable); }

    /** Runs the enqueued work in order, as FML does after dispatch. */
    public void runEnqueuedWork() {
        work.forEach(Runnable::run);
        work.clear();
    }
}

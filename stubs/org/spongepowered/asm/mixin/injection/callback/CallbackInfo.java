// Stand-in for Mixin's CallbackInfo: lets an @Inject handler cancel the rest of the target method.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfo {
    private final String name;
    private final boolean cancellable;
    private boolean cancelled;

    /** Built by woven code only; name is the target method, for the error message. */
    public CallbackInfo(String name, boolean cancellable) { this.name = name; this.cancellable = cancellable; }

    public boolean isCancelled() { return cancelled; }

    public void cancel() {
        if (!cancellable) throw new IllegalStateException(name + " is not cancellable (cancellable = true missing)");
        cancelled = true;
    }
}

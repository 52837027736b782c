// Stand-in for Mixin's CallbackInfoReturnable: a CallbackInfo that also carries the return value.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfoReturnable<R> extends CallbackInfo {
    private R value;

    /** Built by woven code only: value is the method's result at RETURN/TAIL, boxed (null at HEAD/INVOKE). */
    public CallbackInfoReturnable(String name, boolean cancellable, R value) { super(name, cancellable); this.value = value; }

    public R getReturnValue() { return value; }

    /**
     * A null value throws on unboxing here, while Mixin returns false.
     */
    public boolean getReturnValueZ() { return (Boolean) value; }

    /** As in Mixin, setting the value cancels, so the target returns it. */
    public void setReturnValue(R value) { cancel(); this.value = value; }
}

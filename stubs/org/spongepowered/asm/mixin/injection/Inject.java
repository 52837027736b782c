// Stand-in for Mixin's @Inject: calls the handler with a callback at the given point.
package org.spongepowered.asm.mixin.injection;

public @interface Inject {
    String[] method();
    At at();
    boolean cancellable() default false;
    boolean remap() default true;
    /**
     * Mixin's own default is -1, which defers to the config; here it is 1.
     */
    int require() default 1;
}

// Stand-in for Mixin's @ModifyVariable: the handler replaces an argument of the target method.
package org.spongepowered.asm.mixin.injection;

public @interface ModifyVariable {
    String[] method();
    At at();
    boolean argsOnly() default false;
    int ordinal() default -1;
    boolean remap() default true;
}

// Stand-in for Mixin's @Accessor: an interface method becoming a getter of the named target field.
package org.spongepowered.asm.mixin.gen;

public @interface Accessor {
    String value();
}

// Stand-in for Mixin's @Shadow: the member is the target's own, not copied.
package org.spongepowered.asm.mixin;

public @interface Shadow {}

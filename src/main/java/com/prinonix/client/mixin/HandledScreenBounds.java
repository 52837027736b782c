/*
 * Accessor mixin exposing a container screen's x, y and backgroundWidth fields; casting such a
 * screen to this interface reads them.
 */
package com.prinonix.client.mixin;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(AbstractContainerScreen.class)
public interface HandledScreenBounds {
    @Accessor("x")
    int slx$x();

    @Accessor("y")
    int slx$y();

    @Accessor("backgroundWidth")
    int slx$width();
}

package com.prinonix.client.mixin;

import com.prinonix.client.CompactHearts;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Replaces the player's health bar with the compact one while it is active. */
@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public abstract class CompactHeartsMixin {

    @Inject(method = "renderHealthBar", at = @At("HEAD"), cancellable = true)
    private void slx$compact(class_332 matrices, class_1657 player, int x, int y, int rowHeight,
                             int absorption, float health, int scaledHealth, int maxHealth,
                             int flashTicks, boolean hardcore, CallbackInfo ci) {
        // When the compact bar is not active, return without cancelling so the vanilla health bar
        // draws as usual.
        if (!CompactHearts.active()) return;
        CompactHearts.render(matrices, player, x, y);
        // Cancel only after the compact render, so the vanilla hearts are never drawn on top of
        // it.
        ci.cancel();
    }

    // Redirects the third MathHelper.ceil call in renderStatusBars (ordinal 2), which
    // decides how many rows the health bar occupies, so the compact bar's row count is
    // used while it is active.
    @Redirect(
            method = "renderStatusBars",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/util/math/MathHelper;ceil(F)I",
                    ordinal = 2))
    private int slx$oneRow(float maxHealth) {
        // Read the client's player here because the redirect gets only the float argument. While
        // no player is loaded, fall back to the vanilla rounding.
        class_746 player = class_310.method_1551().field_1724;
        // The fallback must equal the vanilla ceil(maxHealth), so nothing changes when the compact
        // bar is off. The active check must agree with the one in slx$compact, or the space kept
        // for rows will not match the bar that gets drawn.
        return CompactHearts.active() && player != null
                ? CompactHearts.rows(player)
                : class_3532.method_15386(maxHealth);
    }
}

/*
 * Applies the WISDOM discount to the level cost returned by enchantx's
 * ExperiencePoints.playerCost. With @Pseudo and require = 0, loading goes on when that class or
 * method is absent. AnvilCostMixin skips its own discount while enchantx is loaded, so the anvil
 * price is discounted here instead.
 */
package com.prinonix.mixin;

import com.prinonix.PrinoNix;
import com.prinonix.core.Attribute;
import com.prinonix.core.AttributeMath;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "com.enchantx.util.ExperiencePoints", remap = false)
public abstract class EnchantXCostMixin {
    @Inject(method = "playerCost", at = @At("RETURN"), cancellable = true, remap = false,
            require = 0)
    private static void slx$wisdom(Player player, int levels, CallbackInfoReturnable<Integer> callback) {
        callback.setReturnValue(AttributeMath.discountedCost(callback.getReturnValue(),
                PrinoNix.value(player, Attribute.WISDOM)));
    }
}

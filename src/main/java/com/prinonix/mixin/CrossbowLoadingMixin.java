/*
 * Shortens a crossbow's pull time according to the DEXTERITY of the player tied to the stack
 * through WeaponStack.slx$user. It runs after getPullTime returns, at mixin priority 900, and
 * leaves the value alone when the stack has no user.
 */
package com.prinonix.mixin;

import com.prinonix.PrinoNix;
import com.prinonix.WeaponStack;
import com.prinonix.core.Attribute;
import com.prinonix.core.AttributeMath;
import com.prinonix.forge.ForgePlatform;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = CrossbowItem.class, priority = 900)
public abstract class CrossbowLoadingMixin {
    @Inject(method = "getPullTime", at = @At("RETURN"), cancellable = true)
    private static void slx$pull(ItemStack stack, CallbackInfoReturnable<Integer> callback) {
        Player owner = ((WeaponStack) stack).slx$user();
        if (owner == null) return;
        int base = callback.getReturnValue();
        // With enchantx loaded, the base is raised to at least 1, so a zero or negative base
        // becomes 1 and is returned as 1.
        if (ForgePlatform.getInstance().isModLoaded("enchantx")) base = Math.max(1, base);
        // A one-tick base stays at 1; any other base goes through pullTicks together with the
        // owner's DEXTERITY.
        callback.setReturnValue(base == 1 ? 1
                : AttributeMath.pullTicks(base, PrinoNix.value(owner, Attribute.DEXTERITY)));
    }
}

/*
 * Discounts the level cost passed into the player's applyEnchantmentCosts by that player's WISDOM
 * value, replacing the argument before the method body reads it.
 */
package com.prinonix.mixin;

import com.prinonix.PrinoNix;
import com.prinonix.core.Attribute;
import com.prinonix.core.AttributeMath;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(Player.class)
public abstract class EnchantingCostMixin {
    /**
     * The method's only int parameter is the target, so no ordinal is given.
     */
    @ModifyVariable(method = "applyEnchantmentCosts", at = @At("HEAD"), argsOnly = true)
    private int slx$discount(int cost, ItemStack item, int levels) {
        return AttributeMath.discountedCost(cost,
                PrinoNix.value((Player) (Object) this, Attribute.WISDOM));
    }
}

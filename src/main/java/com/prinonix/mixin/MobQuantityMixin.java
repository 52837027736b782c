/*
 * After the looting loot function returns, rescales the stack count with LuckRewards.bonusCount
 * using the killer's Luck × 0.005, as the ore hook does. LuckRewards.killer takes the player from
 * the loot context. When it returns null the stack keeps the count vanilla produced.
 */
package com.prinonix.mixin;

import com.prinonix.LuckRewards;
import com.prinonix.PrinoNix;
import com.prinonix.core.Attribute;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootingEnchantFunction;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LootingEnchantFunction.class)
public abstract class MobQuantityMixin {
    @Inject(method = "process", at = @At("RETURN"))
    private void slx$looting(ItemStack stack, LootContext context, CallbackInfoReturnable<ItemStack> cir) {
        ServerPlayer player = LuckRewards.killer(context);
        if (player == null) return;
        ItemStack result = cir.getReturnValue();
        // Mutated in place; Luck 40 passes 40 × 0.005 = 0.2.
        result.m_41764_(LuckRewards.bonusCount(result.m_41613_(),
                PrinoNix.value(player, Attribute.LUCK) * 0.005, context.m_230907_()));
    }
}

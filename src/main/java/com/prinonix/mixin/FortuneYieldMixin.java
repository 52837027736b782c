/*
 * Hooks the return of the loot bonus-count function and rescales the stack it produced by the
 * breaking player's Luck. It acts only for blocks whose registry path ends in "_ore", broken by a
 * server player, and only when the function's own enchantment is Enchantments.f_44987_. Every
 * other use of the function passes through unchanged. The returned stack is changed in place, so
 * the return value is never replaced.
 */
package com.prinonix.mixin;

import com.prinonix.LuckRewards;
import com.prinonix.PrinoNix;
import com.prinonix.core.Attribute;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.ApplyBonusCount;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ApplyBonusCount.class)
public abstract class FortuneYieldMixin {
    /**
     * The enchantment this function instance was built with, compared by identity so other
     * bonus-count functions are skipped.
     */
    @Shadow @Final private Enchantment f_79899_;

    @Inject(method = "process", at = @At("RETURN"))
    private void slx$fortune(ItemStack stack, LootContext context, CallbackInfoReturnable<ItemStack> cir) {
        // Absent when the loot was rolled without a block, which is why the check below tests for
        // null.
        BlockState state = context.m_78953_(LootContextParams.f_81461_);
        // The ore test reads the block's registry id path, so a path such as "iron_ore" passes and
        // "raw_iron_block" does not.
        if (f_79899_ != Enchantments.f_44987_ || state == null
                || !BuiltInRegistries.f_256975_.m_7981_(state.m_60734_()).m_135815_().endsWith("_ore")
                || !(context.m_78953_(LootContextParams.f_81455_) instanceof ServerPlayer player)) return;
        ItemStack result = cir.getReturnValue();
        // With Luck 20 the second argument is 20 × 0.005 = 0.1. The loot context's random source
        // is passed so the roll follows the loot's own randomness.
        result.m_41764_(LuckRewards.bonusCount(result.m_41613_(),
                PrinoNix.value(player, Attribute.LUCK) * 0.005, context.m_230907_()));
    }
}

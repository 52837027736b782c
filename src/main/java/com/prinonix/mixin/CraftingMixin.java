/*
 * Before a crafting result slot handles a crafted stack, looks up the recipe that matches the grid
 * container f_40162_. It passes the player, the output, the f_40164_ count and that recipe to
 * CraftingRewards.completed. Nothing is reported for players who are not ServerPlayer, for a count
 * of zero or less, or when no recipe matches.
 */
package com.prinonix.mixin;

import com.prinonix.CraftingRewards;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ResultSlot.class)
public abstract class CraftingMixin {
    @Shadow @Final private CraftingContainer f_40162_;
    @Shadow @Final private Player f_40163_;
    @Shadow private int f_40164_;

    @Inject(method = "onCrafted(Lnet/minecraft/item/ItemStack;)V", at = @At("HEAD"))
    private void slx$completed(ItemStack output, CallbackInfo callback) {
        if (f_40164_ <= 0 || !(f_40163_ instanceof ServerPlayer player)) return;
        // The query runs against the player's level recipe manager with RecipeType.f_44107_; an
        // empty Optional skips the reward.
        f_40163_.m_9236_().m_7465_().m_44015_(RecipeType.f_44107_, f_40162_, f_40163_.m_9236_())
                .ifPresent(recipe -> CraftingRewards.completed(player, output, f_40164_, recipe));
    }
}

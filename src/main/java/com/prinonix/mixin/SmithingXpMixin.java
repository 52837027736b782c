/*
 * Hooks the start of SmithingMenu.onTakeOutput and, for server players, hands the taken stack, its
 * m_41613_ count and the shadowed recipe field to CraftingRewards.completed.
 */
package com.prinonix.mixin;

import com.prinonix.CraftingRewards;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.SmithingMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.SmithingRecipe;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SmithingMenu.class)
public abstract class SmithingXpMixin {
    /**
     * Read at the moment the output is taken, so the reward uses the recipe the menu holds at that
     * time.
     */
    @Shadow private SmithingRecipe f_40242_;

    @Inject(method = "onTakeOutput", at = @At("HEAD"))
    private void slx$completed(Player player, ItemStack stack, CallbackInfo ci) {
        if (player instanceof ServerPlayer serverPlayer) {
            CraftingRewards.completed(serverPlayer, stack, stack.m_41613_(), f_40242_);
        }
    }
}

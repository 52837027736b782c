/*
 * Hooks onTakeItem on the stonecutter's inner slot class and reports the taken stack, its m_41613_
 * count and the recipe to CraftingRewards.completed.
 */
package com.prinonix.mixin;

import com.prinonix.CraftingRewards;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.RecipeHolder;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.minecraft.screen.StonecutterScreenHandler$2")
public abstract class StonecuttingXpMixin {
    @Inject(method = "onTakeItem", at = @At("HEAD"))
    private void slx$completed(Player player, ItemStack stack, CallbackInfo ci) {
        // This runs only for server players, and only when the slot's f_40218_ field is a
        // RecipeHolder. The recipe comes from m_7928_ on that holder, so a container that is not a
        // RecipeHolder gives no reward.
        if (player instanceof ServerPlayer serverPlayer
                && ((Slot) (Object) this).f_40218_ instanceof RecipeHolder result) {
            CraftingRewards.completed(serverPlayer, stack, stack.m_41613_(), result.m_7928_());
        }
    }
}

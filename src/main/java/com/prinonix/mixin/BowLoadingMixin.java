/*
 * Replaces the bow's pull-progress call in onStoppedUsing so that the player's DEXTERITY speeds up
 * the draw.
 */
package com.prinonix.mixin;

import com.prinonix.PrinoNix;
import com.prinonix.core.Attribute;
import com.prinonix.core.AttributeMath;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(BowItem.class)
public abstract class BowLoadingMixin {
    @Redirect(method = "onStoppedUsing", at = @At(value = "INVOKE", target = "Lnet/minecraft/item/BowItem;getPullProgress(I)F"))
    private float slx$draw(int held, ItemStack stack, Level world, LivingEntity user, int remaining) {
        int dexterity = user instanceof Player player ? PrinoNix.value(player, Attribute.DEXTERITY) : 0;
        // Held ticks are scaled by loadingMultiplier and turned into seconds at 20 ticks each;
        // entities that are not players use dexterity 0.
        float seconds = (float) ((held * AttributeMath.loadingMultiplier(dexterity)) / 20.0);
        // Progress is (s² + 2s) / 3 capped at 1, e.g. 10 ticks with a multiplier of 1.5 give s =
        // 0.75 and (0.5625 + 1.5) / 3 ≈ 0.69.
        return Math.min(1.0F, (seconds * seconds + seconds * 2.0F) / 3.0F);
    }
}

/*
 * Scales experience from the anonymous grindstone class by the player's Wisdom through
 * AttributeMath.grindstoneXp. getExperience receives no player, so onTakeItem stores the player at
 * HEAD and clears it at RETURN. Experience computed outside that window keeps its unchanged value.
 */
package com.prinonix.mixin;

import com.prinonix.PrinoNix;
import com.prinonix.core.Attribute;
import com.prinonix.core.AttributeMath;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Applies player-scoped Wisdom to anonymous grindstone experience. */
@Mixin(targets = "net.minecraft.screen.GrindstoneScreenHandler$4")
public abstract class GrindstoneXpMixin {
    /**
     * Non-null only while onTakeItem runs; null leaves getExperience's result unchanged.
     */
    @Unique private Player slx$owner;

    @Inject(method = "getExperience(Lnet/minecraft/world/World;)I", at = @At("RETURN"), cancellable = true)
    private void slx$experience(Level world, CallbackInfoReturnable<Integer> cir) {
        if (slx$owner != null) cir.setReturnValue(AttributeMath.grindstoneXp(
                cir.getReturnValue(), PrinoNix.value(slx$owner, Attribute.WISDOM)));
    }

    @Inject(method = "onTakeItem", at = @At("HEAD"))
    private void slx$owner(Player player, ItemStack stack, CallbackInfo ci) { slx$owner = player; }

    @Inject(method = "onTakeItem", at = @At("RETURN"))
    private void slx$clear(Player player, ItemStack stack, CallbackInfo ci) { slx$owner = null; }
}

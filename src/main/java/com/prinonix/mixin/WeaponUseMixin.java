/*
 * At the start of LivingEntity.setCurrentHand, records the entity as the user of the stack in that
 * hand when it is a player. For any other entity the user is set to null, so slx$user reflects the
 * most recent entity to start using the stack.
 */
package com.prinonix.mixin;

import com.prinonix.WeaponStack;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public abstract class WeaponUseMixin {
    @Inject(method = "setCurrentHand", at = @At("HEAD"))
    private void slx$owner(InteractionHand hand, CallbackInfo ci) {
        LivingEntity self = (LivingEntity) (Object) this;
        ItemStack stack = self.m_21120_(hand);
        ((WeaponStack) (Object) stack).slx$setUser(self instanceof Player player ? player : null);
    }
}

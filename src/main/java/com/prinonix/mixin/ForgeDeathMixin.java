/*
 * At the end of a living entity's onDeath, passes the entity and damage source to each callback in
 * ForgeEvents AFTER_DEATH, but only when the entity's level does not have f_46443_ set.
 */
package com.prinonix.mixin;

import com.prinonix.forge.ForgeEvents;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public abstract class ForgeDeathMixin {
    @Inject(method = "onDeath", at = @At("TAIL"))
    private void slx$afterDeath(DamageSource source, CallbackInfo info) {
        LivingEntity entity = (LivingEntity) (Object) this;
        if (entity.m_9236_().f_46443_) return;
        for (ForgeEvents.Death callback : ForgeEvents.ServerLivingEntityEvents.AFTER_DEATH.callbacks)
            callback.accept(entity, source);
    }
}

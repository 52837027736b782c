/*
 * Three independent hooks on living-entity code each scale a vanilla value by a PrinoNix
 * attribute. They act on the incoming amount at the head of damage, the result of
 * modifyAppliedDamage, and the result of getNextAirUnderwater. No state is shared between them.
 */
package com.prinonix.mixin;

import com.prinonix.PrinoNix;
import com.prinonix.core.Attribute;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.SpectralArrow;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Applies Dexterity to player arrow damage, Resistance to damage players take, and Agility to air use. */
@Mixin(LivingEntity.class)
public abstract class LivingStatsMixin {
    @ModifyVariable(method = "damage", at = @At("HEAD"), argsOnly = true)
    private float slx$ranged(float amount, DamageSource source, float original) {
        // The source's m_7639_ entity must be a player and its m_7640_ entity an Arrow or
        // SpectralArrow; the victim may be any living entity.
        if (!(source.m_7639_() instanceof Player player)
                || !(source.m_7640_() instanceof Arrow || source.m_7640_() instanceof SpectralArrow))
            return amount;
        // Dexterity 25 gives a factor of 1 + 25 × 0.01 = 1.25, so 8 damage becomes 10.
        return amount * (1.0F + PrinoNix.value(player, Attribute.DEXTERITY) * 0.01F);
    }

    @Inject(method = "modifyAppliedDamage", at = @At("RETURN"), cancellable = true)
    private void slx$resistance(DamageSource source, float amount, CallbackInfoReturnable<Float> cir) {
        // Only for player victims and sources outside DamageTypeTags.f_268738_. Resistance 20
        // gives 1 − 20 × 0.015 = 0.7, so 10 damage becomes 7.
        if ((Object) this instanceof Player player && !source.m_269533_(DamageTypeTags.f_268738_))
            cir.setReturnValue(cir.getReturnValue()
                    * (1.0F - PrinoNix.value(player, Attribute.RESISTANCE) * 0.015F));
    }

    @Inject(method = "getNextAirUnderwater", at = @At("RETURN"), cancellable = true)
    private void slx$air(int current, CallbackInfoReturnable<Integer> cir) {
        // Acts only when vanilla would lower the air supply this tick.
        if (!(((Object) this) instanceof Player player) || cir.getReturnValue() >= current) return;
        double bonus = PrinoNix.value(player, Attribute.AGILITY) * .01;
        // The chance to keep the current air is bonus / (1 + bonus), so it never reaches 1;
        // Agility 50 gives 0.5 / 1.5, about 33%.
        if (player.m_217043_().m_188500_() < bonus / (1 + bonus)) cir.setReturnValue(current);
    }
}

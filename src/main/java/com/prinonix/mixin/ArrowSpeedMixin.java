/*
 * Scales the launch speed of arrows and spectral arrows according to the shooting player's
 * DEXTERITY. It keeps the multiplier on the projectile, exposes it through ProjectileStats and
 * stores it in NBT under "prinonixArrowSpeed". On load, the stored value is read back within a
 * fixed range.
 */
package com.prinonix.mixin;

import com.prinonix.ProjectileStats;
import com.prinonix.PrinoNix;
import com.prinonix.core.Attribute;
import com.prinonix.core.AttributeMath;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.SpectralArrow;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Projectile.class)
public abstract class ArrowSpeedMixin implements ProjectileStats {
    /**
     * Starts at 1.0, so projectiles that never reach setVelocity, or that are not arrows, report
     * no boost.
     */
    @Unique private double slx$speed = 1.0;

    @Override public double slx$speedMultiplier() { return slx$speed; }

    @ModifyVariable(method = "setVelocity(DDDFF)V", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private float slx$speed(float speed, double x, double y, double z, float power, float uncertainty) {
        Projectile projectile = (Projectile) (Object) this;
        // Reset on every call, so a later launch without a player owner does not keep an earlier
        // multiplier.
        slx$speed = 1.0;
        if (projectile instanceof Arrow || projectile instanceof SpectralArrow) {
            Object owner = projectile.m_19749_();
            if (owner instanceof Player player) {
                slx$speed = AttributeMath.arrowMultiplier(PrinoNix.value(player, Attribute.DEXTERITY));
            }
        }
        // The multiplier scales the speed argument before setVelocity uses it, e.g. a speed of 3.0
        // with a multiplier of 1.2 becomes 3.6.
        return (float) (speed * slx$speed);
    }

    @Inject(method = "writeCustomDataToNbt", at = @At("TAIL"))
    private void slx$save(CompoundTag data, CallbackInfo callback) {
        data.m_128347_("prinonixArrowSpeed", slx$speed);
    }

    @Inject(method = "readCustomDataFromNbt", at = @At("TAIL"))
    private void slx$read(CompoundTag data, CallbackInfo callback) {
        double saved = data.m_128459_("prinonixArrowSpeed");
        // Only finite values from 1.0 to 1.3 inclusive are kept; anything else, such as 0.0 or
        // NaN, falls back to 1.0.
        slx$speed = Double.isFinite(saved) && saved >= 1.0 && saved <= 1.3 ? saved : 1.0;
    }
}

/*
 * Speeds up the regeneration timer f_38699_ by adding extra ticks derived from Vitality, at most
 * once per update. Vitality × 0.025 plus the carried slx$fraction gives whole extra ticks now and
 * a remainder kept for later. The remainder is saved to NBT. HEAD records health, the hook at the
 * canFoodHeal call adds the ticks, and RETURN checks whether health rose. If it did, RETURN sets
 * the timer to the overflow past the interval, so ticks beyond the reset are kept.
 */
package com.prinonix.mixin;

import com.prinonix.PrinoNix;
import com.prinonix.core.Attribute;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Applies Vitality to the food tick timer that paces natural regeneration. */
@Mixin(FoodData.class)
public abstract class NaturalRegenMixin {
    @Shadow private int f_38696_;
    @Shadow private float f_38697_;
    @Shadow private int f_38699_;
    @Unique private double slx$fraction;
    /**
     * Guards against the injection point running more than once per update; only the first pass
     * adds ticks.
     */
    @Unique private boolean slx$prepared;
    @Unique private int slx$overflow;
    @Unique private float slx$health;

    @Inject(method = "update", at = @At("HEAD"))
    private void slx$begin(Player player, CallbackInfo ci) {
        slx$prepared = false;
        slx$overflow = 0;
        slx$health = player.m_21223_();
    }

    @Inject(method = "update", at = @At(value = "INVOKE", target = "Lnet/minecraft/entity/player/PlayerEntity;canFoodHeal()Z"))
    private void slx$speed(Player player, CallbackInfo ci) {
        // Nothing is added when f_38696_ is below 18 or the m_36325_ check fails.
        if (slx$prepared || f_38696_ < 18 || !player.m_36325_()) return;
        slx$prepared = true;
        double scaled = slx$fraction + PrinoNix.value(player, Attribute.VITALITY) * .025;
        // The epsilon lets sums such as 0.9999999999 count as a whole tick. With Vitality 10 each
        // update adds 0.25, so every fourth update yields one extra tick.
        int extra = (int) Math.floor(scaled + 1.0e-9);
        slx$fraction = Math.max(0, scaled - extra);
        // The interval is 10 ticks when f_38696_ is at least 20 and f_38697_ is positive,
        // otherwise 80.
        int interval = f_38696_ >= 20 && f_38697_ > 0 ? 10 : 80;
        // The +1 counts the tick this update adds itself. A timer of 79 with one extra tick at
        // interval 80 gives 79 + 1 + 1 − 80 = 1 tick of overflow.
        slx$overflow = Math.max(0, f_38699_ + extra + 1 - interval);
        f_38699_ += extra;
    }

    @Inject(method = "update", at = @At("RETURN"))
    private void slx$carry(Player player, CallbackInfo ci) {
        // A rise in health means the timer fired and reset this update, so it restarts from the
        // overflow.
        if (slx$prepared && player.m_21223_() > slx$health) f_38699_ = slx$overflow;
        // Updates that never reached the tick-adding step drop the stored remainder, so it cannot
        // build up while regeneration is not possible.
        if (!slx$prepared) slx$fraction = 0;
    }

    @Inject(method = "writeNbt", at = @At("TAIL"))
    private void slx$save(CompoundTag tag, CallbackInfo ci) { tag.m_128347_("prinonixRegenFraction", slx$fraction); }

    @Inject(method = "readNbt", at = @At("TAIL"))
    private void slx$read(CompoundTag tag, CallbackInfo ci) {
        double value = tag.m_128459_("prinonixRegenFraction");
        // A missing key reads as 0. Non-finite or out-of-range values fall back to 0, keeping the
        // fraction in [0, 1).
        slx$fraction = Double.isFinite(value) && value >= 0 && value < 1 ? value : 0;
    }
}

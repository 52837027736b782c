/*
 * Awards experience when a player's criterion grant completes an advancement. After grantCriterion
 * returns, it checks that the grant succeeded, that m_138320_ is non-null and that the
 * advancement's progress reports m_8193_. It then records the id through the player's progress
 * discover call and awards either the amount configured in balance.advancements or a default
 * picked by the frame kind.
 */
package com.prinonix.mixin;

import com.prinonix.PrinoNix;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PlayerAdvancements.class)
public abstract class AdvancementMixin {
    @Shadow private ServerPlayer f_135968_;
    @Shadow public abstract AdvancementProgress m_135996_(Advancement advancement);

    @Inject(method = "grantCriterion", at = @At("RETURN"))
    private void slx$achievement(Advancement advancement, String name, CallbackInfoReturnable<Boolean> callback) {
        // Stops when the criterion was not newly granted, when m_138320_ is null (the switch below
        // dereferences it), or when m_8193_ is still false for this advancement's progress.
        if (!callback.getReturnValue() || advancement.m_138320_() == null
                || !m_135996_(advancement).m_8193_()) return;
        String id = advancement.m_138327_().toString();
        // A false result from discover ends the method without an award; the key carries the
        // "advancement:" prefix.
        if (!PrinoNix.progress(f_135968_).discover("advancement:" + id)) return;
        // A configured value for the id wins; otherwise the frame kind decides, e.g. an unlisted
        // CHALLENGE gives 500.0. The switch is evaluated even when the map has the id.
        double xp = PrinoNix.balance.advancements.getOrDefault(id, switch (advancement.m_138320_().m_14992_()) {
            case TASK -> 50.0;
            case GOAL -> 150.0;
            case CHALLENGE -> 500.0;
        });
        PrinoNix.award(f_135968_, xp, "Advancement");
    }
}

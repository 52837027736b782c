/*
 * After a villager prepares its offers for a player, lowers the price of each emerald-priced offer
 * by 0.25 percent per LUCK point. The new price is applied through m_45353_ as the difference from
 * the current count.
 */
package com.prinonix.mixin;

import com.prinonix.PrinoNix;
import com.prinonix.core.Attribute;

import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Villager.class)
public abstract class VillagerDiscountMixin {
    @Inject(method = "prepareOffersFor", at = @At("TAIL"))
    private void slx$trade(Player player, CallbackInfo ci) {
        double discount = PrinoNix.value(player, Attribute.LUCK) * 0.0025;
        // Zero or negative luck leaves every offer as it is.
        if (discount <= 0) return;
        for (MerchantOffer offer : ((Villager) (Object) this).m_6616_()) {
            // Only offers priced in emeralds are discounted.
            if (!offer.m_45352_().m_150930_(Items.f_42616_)) continue;
            int current = offer.m_45358_().m_41613_();
            // Rounds up and never goes below 1. The tiny epsilon keeps an exact product from
            // rising by one through floating error. Example: LUCK 40 gives a discount of 0.1, so a
            // count of 15 becomes ceil(13.5) = 14, and the adjustment is -1.
            int price = Math.max(1, (int) Math.ceil(current * (1.0 - discount) - 1.0e-9));
            offer.m_45353_(price - current);
        }
    }
}

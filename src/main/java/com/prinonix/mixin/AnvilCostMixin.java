/*
 * After each anvil result update, lowers the level cost held in the cost data slot according to
 * the player's WISDOM value. The player is found through the inventory behind slot 3, and nothing
 * changes while the enchantx mod is loaded.
 */
package com.prinonix.mixin;

import com.prinonix.PrinoNix;
import com.prinonix.core.Attribute;
import com.prinonix.core.AttributeMath;
import com.prinonix.forge.ForgePlatform;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.DataSlot;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AnvilMenu.class)
public abstract class AnvilCostMixin {
    @Shadow @Final private DataSlot f_39002_;

    @Inject(method = "updateResult", at = @At("TAIL"))
    private void slx$discount(CallbackInfo callback) {
        // With enchantx loaded, EnchantXCostMixin applies the WISDOM discount to enchantx's
        // playerCost instead.
        if (ForgePlatform.getInstance().isModLoaded("enchantx")) return;
        AnvilMenu menu = (AnvilMenu) (Object) this;
        // If slot 3's container is not a player Inventory, no player is found and the cost is left
        // unchanged.
        Player player = menu.m_38853_(3).f_40218_ instanceof Inventory inventory ? inventory.f_35978_ : null;
        if (player != null) f_39002_.m_6422_(AttributeMath.discountedCost(f_39002_.m_6501_(),
                PrinoNix.value(player, Attribute.WISDOM)));
    }
}

/*
 * Lowers the enchanting table's level requirements by the player's WISDOM while generation keeps
 * using the original values. HEAD of onContentChanged sets slx$building. RETURN clears it, saves
 * the three entries of f_39446_ into slx$quality, discounts f_39446_ and calls m_38946_. Later
 * generateEnchantments calls get the saved value as their cost, so the discount changes the price
 * but not what is rolled.
 */
package com.prinonix.mixin;

import com.prinonix.PrinoNix;
import com.prinonix.core.Attribute;
import com.prinonix.core.AttributeMath;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(EnchantmentMenu.class)
public abstract class EnchantingRequirementMixin {
    @Shadow @Final public int[] f_39446_;
    /**
     * Holds one saved cost per slot; 0 means nothing was saved, and generateEnchantments then
     * keeps its own cost.
     */
    @Unique private final int[] slx$quality = new int[3];
    /**
     * True only while onContentChanged runs, so generateEnchantments calls made during that update
     * keep their own cost.
     */
    @Unique private boolean slx$building;

    @Inject(method = "onContentChanged", at = @At("HEAD"))
    private void slx$begin(Container inventory, CallbackInfo callback) {
        slx$building = true;
    }

    @Inject(method = "onContentChanged", at = @At("RETURN"))
    private void slx$requirements(Container inventory, CallbackInfo callback) {
        slx$building = false;
        EnchantmentMenu menu = (EnchantmentMenu) (Object) this;
        // Nothing is discounted when slot 2's container is not a player Inventory or the player's
        // level has f_46443_ set.
        if (!(menu.m_38853_(2).f_40218_ instanceof Inventory playerInventory)
                || playerInventory.f_35978_.m_9236_().f_46443_) return;
        int wisdom = PrinoNix.value(playerInventory.f_35978_, Attribute.WISDOM);
        for (int i = 0; i < 3; i++) {
            // The original is saved before the discount, e.g. 30 is stored in slx$quality and
            // f_39446_ becomes discountedCost(30, wisdom).
            slx$quality[i] = f_39446_[i];
            f_39446_[i] = AttributeMath.discountedCost(f_39446_[i], wisdom);
        }
        menu.m_38946_();
    }

    @ModifyVariable(method = "generateEnchantments",
            at = @At("HEAD"), argsOnly = true, ordinal = 1)
    private int slx$quality(int cost, ItemStack stack, int slot, int seed) {
        // Calls during building, slots outside 0 to 2 and slots with a saved value of 0 keep the
        // incoming cost.
        return !slx$building && slot >= 0 && slot < 3 && slx$quality[slot] > 0
                ? slx$quality[slot] : cost;
    }
}

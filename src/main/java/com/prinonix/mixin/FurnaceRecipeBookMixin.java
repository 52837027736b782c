/*
 * Does the same before-and-after bookkeeping as the slot-click mixin, but for the server
 * recipe-book placer depositing into a furnace's input slot. At HEAD of fillInputSlot it snapshots
 * the ledger, the input stack and the output stack. This happens only when the target is the
 * furnace menu's own slot 0 and the inventory belongs to a server player. At RETURN it hands
 * these, with the current stacks, to manualChange and notifies the container. Deposits into any
 * other slot leave slx$before null, so RETURN does nothing.
 */
package com.prinonix.mixin;

import com.prinonix.ManualSmelting;

import net.minecraft.recipebook.ServerPlaceRecipe;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractFurnaceMenu;
import net.minecraft.world.inventory.RecipeBookMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Records recipe-book placement into a furnace input slot. */
@Mixin(ServerPlaceRecipe.class)
public abstract class FurnaceRecipeBookMixin {
    /**
     * The placer's player inventory; its f_35978_ field is checked as the acting player.
     */
    @Shadow protected Inventory f_135427_;
    @Shadow protected RecipeBookMenu<?> f_135428_;
    @Unique private ManualSmelting.Snapshot slx$before;
    @Unique private ItemStack slx$input;
    @Unique private ItemStack slx$output;

    @Inject(method = "fillInputSlot", at = @At("HEAD"))
    private void slx$beforeDeposit(Slot slot, ItemStack ingredient, CallbackInfo ci) {
        slx$before = null;
        // Identity comparison: only the menu's own slot-0 object counts, not another slot sharing
        // the container.
        if (f_135428_ instanceof AbstractFurnaceMenu && slot == f_135428_.m_38853_(0)
                && f_135427_.f_35978_ instanceof ServerPlayer && slot.f_40218_ instanceof ManualSmelting.Holder holder) {
            slx$before = holder.slx$smelting().snapshot();
            slx$input = slot.m_7993_().m_41777_();
            slx$output = f_135428_.m_38853_(2).m_7993_().m_41777_();
        }
    }

    @Inject(method = "fillInputSlot", at = @At("RETURN"))
    private void slx$afterDeposit(Slot slot, ItemStack ingredient, CallbackInfo ci) {
        // The menu test is not repeated here because a non-null slx$before already implies it
        // passed at HEAD.
        if (slx$before != null && f_135427_.f_35978_ instanceof ServerPlayer player
                && slot.f_40218_ instanceof ManualSmelting.Holder holder) {
            holder.slx$smelting().manualChange(player, slx$before, slx$input,
                    slot.m_7993_(), slx$output, f_135428_.m_38853_(2).m_7993_());
            slot.f_40218_.m_6596_();
            // Reset so the next fillInputSlot call cannot reuse this deposit's snapshot.
            slx$before = null;
        }
    }
}

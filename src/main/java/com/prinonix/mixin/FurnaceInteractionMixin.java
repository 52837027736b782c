/*
 * Wraps each menu slot click so that furnace menus used by a server player report manual slot
 * edits to the furnace's ManualSmelting ledger. The HEAD hook snapshots the ledger and keeps the
 * input (slot 0) and output (slot 2) stacks as they stood before the click. The RETURN hook passes
 * those, with the current stacks, to manualChange. The hooks share state only through the three
 * fields, and RETURN acts only when HEAD set slx$before.
 */
package com.prinonix.mixin;

import com.prinonix.ManualSmelting;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.AbstractFurnaceMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Compares furnace input and output slots before and after a player's menu slot click. */
@Mixin(AbstractContainerMenu.class)
public abstract class FurnaceInteractionMixin {
    /**
     * Non-null only between the HEAD and RETURN of one qualifying click; null tells the RETURN
     * hook to do nothing.
     */
    @Unique private ManualSmelting.Snapshot slx$before;
    @Unique private ItemStack slx$input;
    @Unique private ItemStack slx$output;

    @Inject(method = "onSlotClick", at = @At("HEAD"))
    private void slx$beforeClick(int slot, int button, ClickType action, Player player, CallbackInfo ci) {
        // Reset first so a snapshot left from an earlier click can never be applied to a click on
        // a non-furnace menu.
        slx$before = null;
        AbstractContainerMenu menu = (AbstractContainerMenu) (Object) this;
        // Slot 0's container is a Holder only for furnace block entities carrying the ledger, and
        // the ServerPlayer test keeps client-side clicks out.
        if (menu instanceof AbstractFurnaceMenu && player instanceof ServerPlayer
                && menu.m_38853_(0).f_40218_ instanceof ManualSmelting.Holder holder) {
            slx$before = holder.slx$smelting().snapshot();
            slx$input = menu.m_38853_(0).m_7993_().m_41777_();
            slx$output = menu.m_38853_(2).m_7993_().m_41777_();
        }
    }

    @Inject(method = "onSlotClick", at = @At("RETURN"))
    private void slx$afterClick(int slot, int button, ClickType action, Player player, CallbackInfo ci) {
        AbstractContainerMenu menu = (AbstractContainerMenu) (Object) this;
        if (slx$before != null && player instanceof ServerPlayer serverPlayer
                && menu.m_38853_(0).f_40218_ instanceof ManualSmelting.Holder holder) {
            // The ledger may already have been cleared by slot writes during the click, so the
            // pre-click snapshot is what tells manualChange the earlier state.
            holder.slx$smelting().manualChange(serverPlayer, slx$before, slx$input,
                    menu.m_38853_(0).m_7993_(), slx$output, menu.m_38853_(2).m_7993_());
            menu.m_38853_(0).f_40218_.m_6596_();
            // Cleared so the following click starts without this click's snapshot.
            slx$before = null;
        }
    }
}

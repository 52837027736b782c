/*
 * Gives each furnace-type block entity its own ManualSmelting ledger, exposed through the Holder
 * interface that the menu and recipe-book mixins check for. Any write, removal or clear touching
 * input slot 0 or output slot 2 wipes the matching side of the ledger before the change is
 * applied. Changes to slot 1 leave the ledger alone. A recipe set on the server is recorded with
 * its result, and the ledger travels with the furnace's NBT.
 */
package com.prinonix.mixin;

import com.prinonix.ManualSmelting;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Owns the furnace's smelting ledger, clears it on slot changes and records cooked recipes. */
@Mixin(AbstractFurnaceBlockEntity.class)
public abstract class FurnaceProvenanceMixin implements ManualSmelting.Holder {
    /**
     * Created with the block entity and never replaced, so every hook here and every Holder caller
     * works on the same object.
     */
    @Unique private final ManualSmelting slx$ledger = new ManualSmelting();

    @Override public ManualSmelting slx$smelting() { return slx$ledger; }

    /**
     * During a player click these clears run mid-click. The interaction mixins then call
     * manualChange with their pre-click snapshot, so recorded entries are rebuilt after this wipe,
     * not before it.
     */
    @Inject(method = "setStack", at = @At("HEAD"))
    private void slx$changed(int slot, ItemStack stack, CallbackInfo ci) {
        if (slot == 0) slx$ledger.clearInput();
        if (slot == 2) slx$ledger.clearOutput();
    }

    /**
     * Both removeStack overloads, partial and whole-stack, route to one helper so they clear the
     * ledger identically.
     */
    @Inject(method = "removeStack(II)Lnet/minecraft/item/ItemStack;", at = @At("HEAD"))
    private void slx$removed(int slot, int amount, CallbackInfoReturnable<ItemStack> ci) { slx$removedSlot(slot); }

    @Inject(method = "removeStack(I)Lnet/minecraft/item/ItemStack;", at = @At("HEAD"))
    private void slx$removedAll(int slot, CallbackInfoReturnable<ItemStack> ci) { slx$removedSlot(slot); }

    @Unique private void slx$removedSlot(int slot) {
        if (slot == 0) slx$ledger.clearInput();
        if (slot == 2) slx$ledger.clearOutput();
    }

    /**
     * Clearing the whole container empties both slots, so both sides of the ledger go.
     */
    @Inject(method = "clear", at = @At("HEAD"))
    private void slx$clear(CallbackInfo ci) { slx$ledger.clearInput(); slx$ledger.clearOutput(); }

    @Inject(method = "setLastRecipe", at = @At("HEAD"))
    private void slx$cooked(Recipe<?> recipe, CallbackInfo ci) {
        AbstractFurnaceBlockEntity furnace = (AbstractFurnaceBlockEntity) (Object) this;
        // Records only when the block entity has a level and that level's f_46443_ flag is false.
        // The result item is taken from the recipe using the level's registry access.
        if (furnace.m_58904_() != null && !furnace.m_58904_().f_46443_)
            slx$ledger.cooked(recipe, recipe.m_8043_(furnace.m_58904_().m_9598_()));
    }

    /**
     * At TAIL the ledger writes into the same tag after the furnace's own data.
     */
    @Inject(method = "writeNbt", at = @At("TAIL"))
    private void slx$save(CompoundTag tag, CallbackInfo ci) { slx$ledger.write(tag); }

    /**
     * Reads from the same tag that slx$save wrote into.
     */
    @Inject(method = "readNbt", at = @At("TAIL"))
    private void slx$load(CompoundTag tag, CallbackInfo ci) { slx$ledger.read(tag); }
}

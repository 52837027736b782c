package com.prinonix.mixin;

import com.prinonix.LuckRewards;

import java.util.function.Consumer;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Shows every stack a loot table generates to LuckRewards, so a configured rare drop pays the
 * player whose kill produced it.
 */
@Mixin(LootTable.class)
public abstract class RareLootMixin {
    /**
     * HEAD with argsOnly swaps the receiver before the method body runs, so every stack this call
     * emits passes through the wrapper.
     */
    @ModifyVariable(method = "getRandomItems", at = @At("HEAD"), argsOnly = true)
    private Consumer<ItemStack> slx$rareDrops(Consumer<ItemStack> receiver, LootContext context,
            Consumer<ItemStack> original) {
        return stack -> {
            // LuckRewards sees each stack before the receiver takes it.
            LuckRewards.rareDrop(context, stack);
            receiver.accept(stack);
        };
    }
}

/*
 * Wraps the receiver of each LootPoolSingletonContainer.expand call, so that every entry the
 * container produces reaches it as a ValuedLootChoice carrying a valuable flag. WeightedLuckMixin
 * reads that flag when it reweights a pool. An entry counts as valuable when its item's registry
 * id string is listed in valuableChestItems, or when it references the fishing treasure table.
 */
package com.prinonix.mixin;

import com.prinonix.PrinoNix;
import com.prinonix.ValuedLootChoice;

import java.util.function.Consumer;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntry;
import net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(LootPoolSingletonContainer.class)
public abstract class ValuedLootMixin {
    @ModifyVariable(method = "expand", at = @At("HEAD"), argsOnly = true)
    private Consumer<LootPoolEntry> slx$mark(Consumer<LootPoolEntry> receiver, LootContext context,
            Consumer<LootPoolEntry> original) {
        boolean valuable = this instanceof ItemLootAccessor item && PrinoNix.balance.valuableChestItems
                .contains(BuiltInRegistries.f_257033_.m_7981_(item.slx$item()).toString());
        if (this instanceof TableLootAccessor table
                && table.slx$id().toString().equals("minecraft:gameplay/fishing/treasure")) {
            valuable = true;
        }
        // Copied into a final local so the lambda and anonymous class can capture it.
        boolean marked = valuable;
        return choice -> receiver.accept(new ValuedLootChoice() {
            @Override public boolean slx$valuable() { return marked; }
            // Weight and item generation delegate to the wrapped entry unchanged, so the flag is
            // the only thing added.
            @Override public int m_7067_(float luck) { return choice.m_7067_(luck); }
            @Override public void m_6941_(Consumer<ItemStack> out, LootContext loot) { choice.m_6941_(out, loot); }
        });
    }
}

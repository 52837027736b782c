// Stand-in for Minecraft's LootItemFunction: a change made to each stack an entry yields.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

public interface LootItemFunction {
    ItemStack process(ItemStack stack, LootContext context);
}

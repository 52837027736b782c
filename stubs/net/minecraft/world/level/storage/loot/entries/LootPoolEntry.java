// Stand-in for Minecraft's LootPoolEntry: one choice of a pool roll, with its weight and output.
package net.minecraft.world.level.storage.loot.entries;

import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

public interface LootPoolEntry {
    int m_7067_(float luck);
    void m_6941_(Consumer<ItemStack> output, LootContext context);
}

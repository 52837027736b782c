// Stand-in for Minecraft's LootPoolSingletonContainer: an entry that is one weighted choice whose stacks go through its functions.
package net.minecraft.world.level.storage.loot.entries;

import java.util.List;
import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;

public abstract class LootPoolSingletonContainer extends LootPoolEntryContainer {
    private final int weight, quality;
    private final List<LootItemFunction> functions;

    protected LootPoolSingletonContainer(int weight, int quality, List<LootItemFunction> functions) {
        this.weight = weight; this.quality = quality; this.functions = functions;
    }

    /** Makes the stacks before functions. */
    protected abstract void createItemStack(Consumer<ItemStack> output, LootContext context);

    @Override public boolean expand(LootContext context, Consumer<LootPoolEntry> output) {
        output.accept(new LootPoolEntry() {
            /** Weight plus quality times luck, never below zero. */
            @Override public int m_7067_(float luck) { return Math.max((int) Math.floor(weight + quality * luck), 0); }
            @Override public void m_6941_(Consumer<ItemStack> out, LootContext loot) {
                createItemStack(stack -> {
                    for (var function : functions) stack = function.process(stack, loot);
                    out.accept(stack);
                }, loot);
            }
        });
        return true;
    }
}

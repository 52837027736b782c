// Stand-in for Minecraft's LootTable: pools rolled in turn, each handing its stacks on.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;

public class LootTable {
    public static final LootTable EMPTY = new LootTable(List.of());
    private final List<LootPool> pools;

    public LootTable(List<LootPool> pools) { this.pools = pools; }

    /** Rolls every pool, handing each stack made to {@code output}. */
    public void getRandomItems(LootContext context, Consumer<ItemStack> output) {
        // Unlike Minecraft, oversized stacks are not split.
        for (var pool : pools) pool.addRandomItems(output, context);
    }

    /** Rolls the table into a list. */
    public List<ItemStack> roll(LootContext context) {
        var out = new ArrayList<ItemStack>();
        getRandomItems(context, out::add);
        return out;
    }
}

// Stand-in for Minecraft's LootItem: a pool entry giving one stack of an item.
package net.minecraft.world.level.storage.loot.entries;

import java.util.List;
import java.util.function.Consumer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;

public class LootItem extends LootPoolSingletonContainer {
    private final Item item;

    /**
     * Takes no conditions, unlike Minecraft's LootItem, so this entry is always offered.
     */
    public LootItem(Item item, int weight, int quality, LootItemFunction... functions) { super(weight, quality, List.of(functions)); this.item = item; }

    @Override protected void createItemStack(Consumer<ItemStack> output, LootContext context) { output.accept(new ItemStack(item)); }
}

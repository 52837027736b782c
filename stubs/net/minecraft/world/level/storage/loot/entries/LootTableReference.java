// Stand-in for Minecraft's LootTableReference: a pool entry that rolls another loot table.
package net.minecraft.world.level.storage.loot.entries;

import java.util.List;
import java.util.function.Consumer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

public class LootTableReference extends LootPoolSingletonContainer {
    private final ResourceLocation id;

    /**
     * Unlike Minecraft's reference entry, this one takes no functions or conditions.
     */
    public LootTableReference(ResourceLocation id, int weight, int quality) { super(weight, quality, List.of()); this.id = id; }

    @Override protected void createItemStack(Consumer<ItemStack> output, LootContext context) { context.table(id).getRandomItems(context, output); }
}

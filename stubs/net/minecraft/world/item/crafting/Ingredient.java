// Stand-in for Minecraft's Ingredient: the items one recipe input accepts.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.function.Predicate;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record Ingredient(List<Item> items) implements Predicate<ItemStack> {
    public static Ingredient of(Item... items) { return new Ingredient(List.of(items)); }

    /**
     * An ingredient with no items rejects every stack here, while Minecraft's empty ingredient
     * accepts the empty stack.
     */
    @Override public boolean test(ItemStack stack) { return !stack.m_41619_() && items.contains(stack.m_41720_()); }
}

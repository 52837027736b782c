// Stand-in for Minecraft's single-input recipes (smelting, stonecutting): one ingredient in slot 0 gives the result.
package net.minecraft.world.item.crafting;

import java.util.List;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Matches one ingredient in slot 0 and serves smelting too, without the cook time and experience
 * that Minecraft's cooking recipes carry.
 */
public record SingleItemRecipe(RecipeType<?> type, ResourceLocation m_6423_, Ingredient input, ItemStack result) implements Recipe<Container> {
    @Override public ItemStack m_8043_(RegistryAccess access) { return result; }
    @Override public List<Ingredient> m_7527_() { return List.of(input); }
    @Override public boolean matches(Container container, Level level) { return input.test(container.m_8020_(0)); }
}

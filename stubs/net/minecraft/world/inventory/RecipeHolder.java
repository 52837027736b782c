// Stand-in for Minecraft's RecipeHolder: a container that remembers the recipe of its result.
package net.minecraft.world.inventory;

import net.minecraft.world.item.crafting.Recipe;

public interface RecipeHolder {
    Recipe<?> m_7928_();
    void setRecipeUsed(Recipe<?> recipe);
}

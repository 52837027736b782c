// Stand-in for Minecraft's ResultContainer: the one-slot result of a crafting station, with its recipe.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.crafting.Recipe;

public class ResultContainer extends SimpleContainer implements RecipeHolder {
    private Recipe<?> recipe;

    public ResultContainer() { super(1); }

    @Override public Recipe<?> m_7928_() { return recipe; }
    @Override public void setRecipeUsed(Recipe<?> recipe) { this.recipe = recipe; }
}

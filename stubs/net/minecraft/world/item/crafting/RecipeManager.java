// Stand-in for Minecraft's RecipeManager: the server's recipes, looked up by type and inputs or by id.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;

public class RecipeManager {
    private final List<Recipe<?>> recipes = new ArrayList<>();

    /** Adds a recipe (a later one with the same id replaces the earlier). */
    public void add(Recipe<?> recipe) {
        recipes.removeIf(r -> r.m_6423_().equals(recipe.m_6423_()));
        recipes.add(recipe);
    }

    /** Every recipe of the type matching the container, in the order added. */
    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> List<T> getAllFor(RecipeType<T> type, C container, Level level) {
        var out = new ArrayList<T>();
        // Keeps the order added; Minecraft's getRecipesFor sorts by the result's description id.
        for (var r : recipes) if (r.type() == type && ((T) r).matches(container, level)) out.add((T) r);
        return out;
    }

    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
        return getAllFor(type, container, level).stream().findFirst();
    }

    public Optional<? extends Recipe<?>> m_44043_(ResourceLocation id) {
        return recipes.stream().filter(r -> r.m_6423_().equals(id)).findFirst();
    }
}

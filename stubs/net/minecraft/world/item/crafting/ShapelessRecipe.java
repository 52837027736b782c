// Stand-in for Minecraft's ShapelessRecipe: a crafting recipe whose inputs may lie anywhere in the grid.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public record ShapelessRecipe(ResourceLocation m_6423_, ItemStack result, List<Ingredient> m_7527_) implements Recipe<CraftingContainer> {
    @Override public ItemStack m_8043_(RegistryAccess access) { return result; }
    @Override public RecipeType<?> type() { return RecipeType.f_44107_; }

    /** Each non-empty grid stack must use up a distinct ingredient, and all ingredients must be used. */
    @Override public boolean matches(CraftingContainer grid, Level level) {
        var left = new ArrayList<>(m_7527_);
        for (int i = 0; i < grid.m_6643_(); i++) {
            var stack = grid.m_8020_(i);
            if (stack.m_41619_()) continue;
            int match = -1;
            // Takes the first ingredient that fits. Minecraft tries every pairing, so overlapping
            // ingredients can fail here.
            for (int k = 0; k < left.size() && match < 0; k++) if (left.get(k).test(stack)) match = k;
            if (match < 0) return false;
            left.remove(match);
        }
        return left.isEmpty();
    }
}

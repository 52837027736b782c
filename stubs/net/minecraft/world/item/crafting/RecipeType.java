// Stand-in for Minecraft's RecipeType: which station a recipe belongs to.
package net.minecraft.world.item.crafting;

public record RecipeType<T extends Recipe<?>>(String id) {
    public static final RecipeType<ShapelessRecipe> f_44107_ = new RecipeType<>("crafting");
    /**
     * Typed as SingleItemRecipe here; Minecraft uses SmeltingRecipe.
     */
    public static final RecipeType<SingleItemRecipe> SMELTING = new RecipeType<>("smelting");
    public static final RecipeType<SingleItemRecipe> STONECUTTING = new RecipeType<>("stonecutting");
    public static final RecipeType<SmithingRecipe> SMITHING = new RecipeType<>("smithing");
}

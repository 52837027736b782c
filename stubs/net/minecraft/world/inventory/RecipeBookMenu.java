// Stand-in for Minecraft's RecipeBookMenu: a menu whose input slots the recipe book can fill.
package net.minecraft.world.inventory;

import java.util.List;
import net.minecraft.recipebook.ServerPlaceRecipe;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.item.crafting.Recipe;

public abstract class RecipeBookMenu<C extends Container> extends AbstractContainerMenu {
    /** The slots a recipe's ingredients go into, in ingredient order. */
    public abstract List<Slot> inputSlots();

    /** A recipe-book click: moves the recipe's ingredients from the player's inventory into the inputs. */
    public void handlePlacement(boolean placeAll, Recipe<C> recipe, ServerPlayer player) {
        new ServerPlaceRecipe<>(this).recipeClicked(player, recipe, placeAll);
        m_38946_();
    }
}

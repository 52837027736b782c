// Stand-in for Minecraft's stonecutter menu: one input, a chosen stonecutting recipe, and its result slot.
package net.minecraft.screen;

import java.util.List;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleItemRecipe;
import net.minecraft.world.level.Level;

// The anonymous classes keep vanilla's order: $1 the input, $2 the result slot.
public class StonecutterScreenHandler extends AbstractContainerMenu {
    final Container input = new SimpleContainer(1) {
        @Override public void m_6596_() { super.m_6596_(); m_6199_(this); }
    };
    final ResultContainer result = new ResultContainer();
    private final Level level;
    private List<SingleItemRecipe> recipes = List.of();
    private int selected = -1;

    public StonecutterScreenHandler(Inventory inventory) {
        level = inventory.f_35978_.m_9236_();
        addSlot(new Slot(input, 0));
        addSlot(new Slot(result, 0) {
            @Override public boolean mayPlace(ItemStack stack) { return false; }

            /** Taking the result uses up one input. */
            @Override public void onTakeItem(Player player, ItemStack stack) { input.removeStack(0, 1); }
        });
        addPlayerInventory(inventory);
    }

    public List<SingleItemRecipe> recipes() { return recipes; }

    /** Chooses recipe {@code id} of those the input allows. */
    @Override public boolean clickMenuButton(Player player, int id) {
        // Out-of-range ids return false here; vanilla returns true for any id and ignores invalid
        // ones.
        if (id < 0 || id >= recipes.size()) return false;
        selected = id;
        setupResult();
        return true;
    }

    @Override public void m_6199_(Container container) {
        if (container == input) {
            recipes = level.m_7465_().getAllFor(RecipeType.STONECUTTING, input, level);
            // Keeps the chosen index while it is still in range, even for a different input item;
            // vanilla resets to no choice whenever the input item changes.
            if (selected >= recipes.size()) selected = -1;
            setupResult();
        }
        super.m_6199_(container);
    }

    private void setupResult() {
        var recipe = selected < 0 ? null : recipes.get(selected);
        result.setRecipeUsed(recipe);
        result.setStack(0, recipe == null ? ItemStack.EMPTY : recipe.assemble(input));
    }
}

// Stand-in for Minecraft's CraftingMenu: the crafting table (slot 0 result, 1-9 grid, then the player's inventory).
package net.minecraft.world.inventory;

import java.util.List;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;

/**
 * Crafting table menu; unlike Minecraft, the result appears even when limited crafting has the
 * recipe locked.
 */
public class CraftingMenu extends RecipeBookMenu<CraftingContainer> {
    private final CraftingContainer grid = new CraftingContainer(this, 3, 3);
    private final ResultContainer result = new ResultContainer();
    private final Player player;

    public CraftingMenu(Inventory inventory) {
        player = inventory.f_35978_;
        addSlot(new ResultSlot(player, grid, result, 0));
        for (int i = 0; i < 9; i++) addSlot(new Slot(grid, i));
        addPlayerInventory(inventory);
    }

    @Override public List<Slot> inputSlots() { return slots.subList(1, 10); }

    /** The grid changed: the result is the first matching crafting recipe's. */
    @Override public void m_6199_(Container container) {
        if (container == grid) {
            var level = player.m_9236_();
            var recipe = level.m_7465_().m_44015_(RecipeType.f_44107_, grid, level);
            result.setRecipeUsed(recipe.orElse(null));
            result.setStack(0, recipe.map(r -> r.assemble(grid)).orElse(ItemStack.EMPTY));
        }
        super.m_6199_(container);
    }
}

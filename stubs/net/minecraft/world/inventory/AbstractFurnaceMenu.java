// Stand-in for Minecraft's AbstractFurnaceMenu: a furnace's input (0), fuel (1) and output (2), then the player's inventory.
package net.minecraft.world.inventory;

import java.util.List;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/**
 * Fuel slot takes any item and no cooking progress syncs, unlike Minecraft.
 */
public abstract class AbstractFurnaceMenu extends RecipeBookMenu<Container> {
    protected AbstractFurnaceMenu(Inventory inventory, Container furnace) {
        addSlot(new Slot(furnace, 0));
        addSlot(new Slot(furnace, 1));
        addSlot(new Slot(furnace, 2) { @Override public boolean mayPlace(ItemStack stack) { return false; } });
        addPlayerInventory(inventory);
    }

    @Override public List<Slot> inputSlots() { return slots.subList(0, 1); }
}

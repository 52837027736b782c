// Stand-in for Minecraft's FurnaceMenu: the menu of a plain furnace.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

public class FurnaceMenu extends AbstractFurnaceMenu {
    public FurnaceMenu(Inventory inventory, Container furnace) { super(inventory, furnace); }
}

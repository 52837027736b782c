// Stand-in for Minecraft's GrindstoneMenu: the grindstone menu (its body is GrindstoneScreenHandler, the class the mixin names).
package net.minecraft.world.inventory;

import net.minecraft.screen.GrindstoneScreenHandler;
import net.minecraft.world.entity.player.Inventory;

public class GrindstoneMenu extends GrindstoneScreenHandler {
    public GrindstoneMenu(Inventory inventory) { super(inventory); }
}

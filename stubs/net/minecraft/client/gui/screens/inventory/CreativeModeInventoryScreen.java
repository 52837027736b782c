// Stand-in for Minecraft's CreativeModeInventoryScreen: the creative inventory panel (tabs and item grid left out).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class CreativeModeInventoryScreen extends AbstractContainerScreen<AbstractContainerMenu> {
    // Vanilla's item-picker menu is left out; the player's open (inventory) menu backs the panel.
    public CreativeModeInventoryScreen(Player player) {
        super(player.f_36096_, Component.m_237113_(""));
        backgroundWidth = 195;
        backgroundHeight = 136;
    }
}

// Stand-in for Minecraft's InventoryScreen: the survival inventory over the player's inventory menu.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class InventoryScreen extends AbstractContainerScreen<AbstractContainerMenu> {
    // With no container open, vanilla's containerMenu is the player's inventory menu.
    public InventoryScreen(Player player) { super(player.f_36096_, Component.m_237115_("container.crafting")); }

    /** renderEntityInInventoryFollowsMouse: no models here, so a placeholder box standing on (x, y). */
    public static void m_274545_(GuiGraphics draw, int x, int y, int scale, float mouseX, float mouseY, LivingEntity entity) {
        draw.m_280509_(x - scale / 3, y - scale * 2, x + scale / 3, y, 0xFF3C5A78);
    }
}

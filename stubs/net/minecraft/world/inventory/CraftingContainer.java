// Stand-in for Minecraft's CraftingContainer: the crafting grid, telling its menu of every change.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;

public class CraftingContainer extends SimpleContainer {
    private final AbstractContainerMenu menu;

    public CraftingContainer(AbstractContainerMenu menu, int width, int height) { super(width * height); this.menu = menu; }

    @Override public void m_6596_() { super.m_6596_(); menu.m_6199_(this); }
}

// Stand-in for Minecraft's AbstractContainerScreen: a screen over a menu, with its panel centred in the window.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    // Named as HandledScreenBounds reads them (vanilla's leftPos, topPos, imageWidth, imageHeight).
    protected int x, y, backgroundWidth = 176, backgroundHeight = 166;

    protected AbstractContainerScreen(T menu, Component title) {
        super(title);
        this.menu = menu;
    }

    @Override protected void m_7856_() {
        x = (f_96543_ - backgroundWidth) / 2;
        y = (f_96544_ - backgroundHeight) / 2;
    }

    /** The dimmed world, the panel as a plain light-grey box with the title, then the widgets. */
    @Override public void m_88315_(GuiGraphics draw, int mouseX, int mouseY, float partialTick) {
        m_280273_(draw);
        draw.m_280509_(x, y, x + backgroundWidth, y + backgroundHeight, 0xFFC6C6C6);
        draw.m_280614_(f_96547_, title, x + 8, y + 6, 0x404040, false);
        super.m_88315_(draw, mouseX, mouseY, partialTick);
    }

    /** The inventory key closes a container screen too. */
    @Override public boolean m_7933_(int key, int scan, int modifiers) {
        if (super.m_7933_(key, scan, modifiers)) return true;
        // Vanilla also checks the hotbar-number and drop keys here; this stub does not.
        if (!f_96541_.f_91066_.f_92092_.m_90832_(key, scan)) return false;
        m_7379_();
        return true;
    }
}

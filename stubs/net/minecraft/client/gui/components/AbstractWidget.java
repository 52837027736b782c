// Stand-in for Minecraft's AbstractWidget: a rectangle on a screen with a message, hover, focus and a tooltip.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

public abstract class AbstractWidget {
    protected final int width, height;
    protected final Component message;
    private final int x, y;
    private Tooltip tooltip;
    private boolean hovered, focused;

    public AbstractWidget(int x, int y, int width, int height, Component message) { this.x = x; this.y = y; this.width = width; this.height = height; this.message = message; }

    public int m_252754_() { return x; }
    public int m_252907_() { return y; }
    public boolean m_274382_() { return hovered; }
    public boolean m_93696_() { return focused; }
    public void m_93692_(boolean focused) { this.focused = focused; }
    public void m_257544_(Tooltip tooltip) { this.tooltip = tooltip; }
    public Tooltip tooltip() { return tooltip; }

    private boolean over(double mx, double my) { return mx >= x && my >= y && mx < x + width && my < y + height; }

    /** render: hover follows the mouse, then the widget paints itself and its tooltip while hovered. */
    public void m_88315_(GuiGraphics draw, int mouseX, int mouseY, float partialTick) {
        hovered = over(mouseX, mouseY);
        m_87963_(draw, mouseX, mouseY, partialTick);
        // Drawn immediately, so later widgets cover it; vanilla defers tooltips to the end of the
        // screen.
        if (hovered && tooltip != null) draw.m_280557_(Minecraft.m_91087_().f_91062_, tooltip.message(), mouseX, mouseY);
    }

    protected abstract void m_87963_(GuiGraphics draw, int mouseX, int mouseY, float partialTick);

    /** mouseClicked: a left click inside plays the button click and runs onClick. */
    public boolean m_6375_(double mx, double my, int button) {
        // Vanilla also ignores inactive or hidden widgets.
        if (button != 0 || !over(mx, my)) return false;
        Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119755_(SoundEvents.f_12490_.m_203334_(), 1, 1));
        m_5716_(mx, my);
        return true;
    }

    public void m_5716_(double mx, double my) {}
}

// Stand-in for Minecraft's Screen: a GUI layer with widgets, init, render, key and mouse handling.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public class Screen {
    public Minecraft f_96541_;
    public int f_96543_, f_96544_;
    public Font f_96547_;
    public final Component title;
    /** The renderables and the children in one list: every widget here is both drawn and clicked. */
    public final List<AbstractWidget> widgets = new ArrayList<>();

    protected Screen(Component title) { this.title = title; }

    /** Vanilla's init(Minecraft, w, h): takes the size, rebuilds the widgets, then Forge posts Init.Post. */
    public void init(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft; f_96547_ = minecraft.f_91062_; f_96543_ = width; f_96544_ = height;
        widgets.clear();
        m_7856_();
        // Only Init.Post is posted here; Forge also posts Init.Pre before the widgets are built.
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this));
    }

    protected void m_7856_() {}

    public void addWidget(AbstractWidget widget) { widgets.add(widget); }

    /** removed: the screen is being replaced. */
    public void removed() {}

    public void m_86600_() {}

    public boolean m_7043_() { return true; }

    public void m_88315_(GuiGraphics draw, int mouseX, int mouseY, float partialTick) {
        for (var widget : List.copyOf(widgets)) widget.m_88315_(draw, mouseX, mouseY, partialTick);
    }

    /** renderBackground: vanilla's near-flat dark gradient over the world, as one translucent fill. */
    public void m_280273_(GuiGraphics draw) { draw.m_280509_(0, 0, f_96543_, f_96544_, 0xC8101010); }

    /** keyPressed: Escape closes. */
    public boolean m_7933_(int key, int scan, int modifiers) {
        if (key == 256) m_7379_();
        return key == 256;
    }

    /** mouseClicked: the first widget that takes the click gets the focus. */
    public boolean m_6375_(double mx, double my, int button) {
        for (var widget : List.copyOf(widgets)) {
            if (widget.m_6375_(mx, my, button)) {
                widgets.forEach(w -> w.m_93692_(w == widget));
                return true;
            }
        }
        return false;
    }

    public void m_7379_() { f_96541_.m_91152_(null); }
}

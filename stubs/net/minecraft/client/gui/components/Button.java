// Stand-in for Minecraft's Button: a widget that runs its OnPress when clicked.
package net.minecraft.client.gui.components;

import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class Button extends AbstractWidget {
    public static final CreateNarration f_252438_ = Supplier::get; // DEFAULT_NARRATION
    private final OnPress onPress;

    // Narration is not read out by the stand-in, so only the press is kept.
    public Button(int x, int y, int width, int height, Component message, OnPress onPress, CreateNarration narration) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    @Override public void m_5716_(double mx, double my) { onPress.onPress(this); }

    /** A plain grey box (lighter when hovered) with the centred label. */
    @Override protected void m_87963_(GuiGraphics draw, int mouseX, int mouseY, float partialTick) {
        int x = m_252754_(), y = m_252907_();
        draw.m_280509_(x, y, x + width, y + height, 0xFF000000);
        draw.m_280509_(x + 1, y + 1, x + width - 1, y + height - 1, m_274382_() ? 0xFF8C8CB4 : 0xFF6F6F6F);
        var font = Minecraft.m_91087_().f_91062_;
        // Overflows when too wide; vanilla scrolls a long label within the button.
        draw.m_280614_(font, message, x + (width - font.m_92852_(message)) / 2, y + (height - 8) / 2, 0xFFFFFFFF, true);
    }

    public interface OnPress { void onPress(Button button); }
    public interface CreateNarration { MutableComponent createNarrationMessage(Supplier<MutableComponent> defaultMessage); }
}

// Stand-in for Minecraft's ConfirmScreen: a title, a message and Yes/No buttons feeding a callback.
package net.minecraft.client.gui.screens;

import java.util.function.Consumer;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class ConfirmScreen extends Screen {
    private final Consumer<Boolean> callback; // vanilla's is fastutil's BooleanConsumer
    private final Component message;

    public ConfirmScreen(Consumer<Boolean> callback, Component title, Component message) { super(title); this.callback = callback; this.message = message; }

    @Override protected void m_7856_() {
        int y = f_96544_ / 6 + 96;
        addWidget(new Button(f_96543_ / 2 - 155, y, 150, 20, Component.m_237115_("gui.yes"), b -> callback.accept(true), Button.f_252438_));
        addWidget(new Button(f_96543_ / 2 + 5, y, 150, 20, Component.m_237115_("gui.no"), b -> callback.accept(false), Button.f_252438_));
    }

    @Override public void m_88315_(GuiGraphics draw, int mouseX, int mouseY, float partialTick) {
        m_280273_(draw);
        // The message is drawn as one unwrapped line in this stub, whereas Minecraft's
        // ConfirmScreen wraps it to fit the screen width.
        for (var text : new Component[] {title, message}) draw.m_280614_(f_96547_, text, (f_96543_ - f_96547_.m_92852_(text)) / 2, text == title ? 70 : 90, 0xFFFFFF, true);
        super.m_88315_(draw, mouseX, mouseY, partialTick);
    }

    /** Escape answers No. */
    @Override public boolean m_7933_(int key, int scan, int modifiers) {
        if (key != 256) return super.m_7933_(key, scan, modifiers);
        callback.accept(false);
        return true;
    }
}

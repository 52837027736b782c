// Stand-in for Forge's ScreenEvent: events about a screen; Init.Post lets listeners add widgets after init.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Event;

public abstract class ScreenEvent extends Event {
    private final Screen screen;

    protected ScreenEvent(Screen screen) { this.screen = screen; }

    public Screen getScreen() { return screen; }

    public abstract static class Init extends ScreenEvent {
        protected Init(Screen screen) { super(screen); }

        public void addListener(AbstractWidget widget) { getScreen().addWidget(widget); }

        /** After the screen's own init. */
        public static class Post extends Init {
            public Post(Screen screen) { super(screen); }
        }
    }
}

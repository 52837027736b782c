// Stand-in for Forge's RenderGuiOverlayEvent: posted around each HUD overlay; cancelling Pre skips the overlay.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;

public abstract class RenderGuiOverlayEvent extends RenderGuiEvent {
    private final VanillaGuiOverlay overlay;

    protected RenderGuiOverlayEvent(GuiGraphics guiGraphics, float partialTick, VanillaGuiOverlay overlay) {
        super(guiGraphics, partialTick);
        this.overlay = overlay;
    }

    /**
     * Gives the vanilla enum constant; Forge's returns a NamedGuiOverlay instead.
     */
    public VanillaGuiOverlay getOverlay() { return overlay; }

    public static class Pre extends RenderGuiOverlayEvent {
        public Pre(GuiGraphics guiGraphics, float partialTick, VanillaGuiOverlay overlay) { super(guiGraphics, partialTick, overlay); }
    }
}

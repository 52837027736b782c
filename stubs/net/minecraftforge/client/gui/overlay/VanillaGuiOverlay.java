// Stand-in for Forge's VanillaGuiOverlay: the vanilla HUD parts drawn as overlays (only the health bar is needed).
package net.minecraftforge.client.gui.overlay;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    PLAYER_HEALTH("player_health");

    private final ResourceLocation id;

    VanillaGuiOverlay(String id) { this.id = new ResourceLocation("minecraft", id); }

    public ResourceLocation id() { return id; }

    /** Forge's overlay body: health shows unless the GUI is hidden or the player cannot be hurt. */
    void render(ForgeGui gui, GuiGraphics draw, int width, int height) {
        if (!gui.minecraft.f_91066_.f_92062_ && gui.shouldDrawSurvivalElements()) gui.renderHealth(width, height, draw);
    }
}

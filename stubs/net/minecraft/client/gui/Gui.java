// Stand-in for Minecraft's Gui: the in-game HUD; Forge's ForgeGui draws its parts as overlays.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class Gui {
    public final Minecraft minecraft;

    public Gui(Minecraft minecraft) { this.minecraft = minecraft; }

    /**
     * Draws nothing here; vanilla's Gui paints the HUD.
     */
    public void render(GuiGraphics draw, float partialTick) {}
}

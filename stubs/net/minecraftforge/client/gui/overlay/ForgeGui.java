// Stand-in for Forge's ForgeGui: the HUD as overlays, each behind a cancellable Pre event, then RenderGuiEvent.Post.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.common.MinecraftForge;

public class ForgeGui extends Gui {
    /** Height already taken on the left of the hotbar; overlays stack upwards from it. */
    public int leftHeight;

    public ForgeGui(Minecraft minecraft) { super(minecraft); }

    /** Survival elements show for a player who can be hurt (not creative, not spectator). */
    public boolean shouldDrawSurvivalElements() {
        var player = minecraft.f_91074_;
        return player != null && minecraft.m_91288_() == player && !player.m_7500_() && !player.m_5833_();
    }

    @Override public void render(GuiGraphics draw, float partialTick) {
        var window = minecraft.m_91268_();
        leftHeight = 39; // the hotbar and XP bar
        // Unlike Forge, no cancellable RenderGuiEvent.Pre comes first and no overlay Post follows
        // each overlay.
        for (var overlay : VanillaGuiOverlay.values()) {
            var pre = new RenderGuiOverlayEvent.Pre(draw, partialTick, overlay);
            MinecraftForge.EVENT_BUS.post(pre);
            if (!pre.isCanceled()) overlay.render(this, draw, window.m_85445_(), window.m_85446_());
        }
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(draw, partialTick));
    }

    /** Vanilla's heart rows as placeholder squares, reserving their rows. */
    void renderHealth(int width, int height, GuiGraphics draw) {
        var player = minecraft.f_91074_;
        int health = (int) Math.ceil(player.m_21223_()), max = Math.max(health, (int) Math.ceil(player.m_21233_()));
        int absorb = (int) Math.ceil(player.m_6103_()), hearts = (max + 1) / 2 + (absorb + 1) / 2;
        int rows = Math.max(1, (hearts + 9) / 10), rowHeight = Math.max(10 - (rows - 2), 3);
        int left = width / 2 - 91, top = height - leftHeight;
        for (int i = 0; i < hearts; i++) {
            int x = left + i % 10 * 8, y = top - i / 10 * rowHeight;
            int color = i >= (max + 1) / 2 ? 0xFFE8C83A : i * 2 < health ? 0xFFD02020 : 0xFF301010;
            draw.m_280509_(x, y, x + 9, y + 9, 0xFF000000);
            draw.m_280509_(x + 1, y + 1, x + 8, y + 8, color);
        }
        leftHeight += rows * rowHeight + (rowHeight != 10 ? 10 - rowHeight : 0);
    }
}

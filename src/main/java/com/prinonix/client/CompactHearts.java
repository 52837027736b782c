/*
 * Draws the player's hearts as one row of ten slots and stacks absorption hearts in rows above it.
 * CompactHeartLayout picks a layer per half-heart, so extra health shows as tinted layers rather
 * than more rows. rows and rowSpacing size the absorption stack. render restores the white draw
 * color in a finally, so a failure mid-draw does not leave a tint set.
 */
package com.prinonix.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.prinonix.PrinoNix;
import com.prinonix.core.CompactHeartLayout;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;

public final class CompactHearts {
    private static final ResourceLocation VANILLA = new ResourceLocation("minecraft", "textures/gui/icons.png");
    private static final ResourceLocation HEALTH = PrinoNix.id("textures/gui/compact_health.png");

    public static boolean active() {
        return SkillLevelingClient.preferences.compactHearts;
    }

    /**
     * Counts one row for the base hearts plus one per 20 points of the value render stores as
     * absorb, rounded up: 25 gives 1 + 2 = 3.
     */
    public static int rows(Player player) {
        return 1 + (int) Math.ceil(Math.max(0, player.m_6103_()) / 20.0);
    }

    /**
     * Rows sit closer as they multiply but never less than 3 pixels apart: 3 rows give 9, and 1
     * row gives 11.
     */
    public static int rowSpacing(Player player) {
        return Math.max(10 - (rows(player) - 2), 3);
    }

    public static void render(GuiGraphics draw, Player player, int x, int y) {
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        int hp = Math.max(0, (int) Math.ceil(player.m_21223_()));
        int max = Math.max(hp, (int) Math.ceil(player.m_21233_()));
        int absorb = Math.max(0, (int) Math.ceil(player.m_6103_()));
        // A v of 45 selects the row that colored treats as hardcore.
        int v = player.m_9236_().m_6106_().m_5466_() ? 45 : 0;
        // Sprite column of the vanilla heart: poisoned, withered, frozen or normal
        int state = player.m_21023_(MobEffects.f_19614_) ? 88 : player.m_21023_(MobEffects.f_19615_) ? 124
                : player.m_146890_() ? 178 : 52;
        // While f_20916_ is positive, flash toggles every 3 ticks.
        boolean flash = player.f_20916_ > 0 && (player.f_19797_ / 3) % 2 == 0;
        try {
            for (int slot = 0; slot < 10; slot++) {
                // Draws only slots whose first half-point is below max: max 7 draws slots 0 to 3.
                if (slot * 2 >= max) continue;
                // At 4 points or fewer, absorption included, hearts jitter by one pixel each tick.
                // Adjacent slots move out of phase because slot * 7 is odd for odd slots.
                int yy = y + (hp + absorb <= 4 ? (player.f_19797_ + slot * 7) % 2 : 0);
                // Under f_19605_, one slot at a time lifts 2 pixels, moving to the next slot every
                // 2 ticks.
                if (player.m_21023_(MobEffects.f_19605_) && (player.f_19797_ / 2) % 10 == slot) yy -= 2;
                int xx = x + slot * 8;
                draw.m_280218_(VANILLA, xx, yy, flash ? 25 : 16, v, 9, 9);
                for (int half = 0; half < 2; half++) {
                    int index = slot * 2 + half;
                    int layer = CompactHeartLayout.layer(hp, index);
                    // Each 9-pixel heart is split into a 5-pixel left half and a 4-pixel right
                    // half. Each half is clipped so it shows only its own layer.
                    int offset = half == 0 ? 0 : 5;
                    int width = half == 0 ? 5 : 4;
                    draw.m_280588_(xx + offset, yy, xx + offset + width, yy + 9);
                    try {
                        // A negative layer leaves the half as bare background. On this continue,
                        // the finally still ends the clip.
                        if (layer < 0) continue;
                        // Poisoned, withered and frozen hearts, as well as layer 0, use the
                        // vanilla sprite. The frozen column never gets the flash offset.
                        if (layer == 0 || state != 52) draw.m_280218_(VANILLA, xx, yy, state + (flash && state != 178 ? 18 : 0), v, 9, 9);
                        else colored(draw, HEALTH, xx, yy, v != 0, CompactHeartLayout.color(layer), flash);
                    } finally { draw.m_280618_(); }
                }
            }
            // Draws (absorb + 1) / 2 hearts, ten per row, stacked upward. With 5 absorption there
            // are 3 hearts, and the last has 5 - 4 = 1 left, so it uses the half sprite 169.
            for (int heart = 0; heart < (absorb + 1) / 2; heart++) {
                int xx = x + heart % 10 * 8;
                int yy = y - (heart / 10 + 1) * rowSpacing(player);
                draw.m_280218_(VANILLA, xx, yy, 16, v, 9, 9);
                draw.m_280218_(VANILLA, xx, yy, absorb - heart * 2 >= 2 ? 160 : 169, v, 9, 9);
            }
        } finally { draw.m_280246_(1, 1, 1, 1); }
    }

    /**
     * Unpacks 0xRRGGBB into the tint for the base layer, then draws the v + 9 and v + 18 layers
     * untinted over it. When flashing, the base is redrawn white at half alpha. Hardcore uses the
     * texture rows from 36.
     */
    private static void colored(GuiGraphics draw, ResourceLocation texture, int x, int y, boolean hardcore, int color, boolean flash) {
        int v = hardcore ? 36 : 0;
        draw.m_280246_(((color >> 16) & 255) / 255f, ((color >> 8) & 255) / 255f, (color & 255) / 255f, 1);
        draw.m_280218_(texture, x, y, 0, v, 9, 9);
        draw.m_280246_(1, 1, 1, 1);
        draw.m_280218_(texture, x, y, 0, v + 9, 9, 9);
        draw.m_280218_(texture, x, y, 0, v + 18, 9, 9);
        if (flash) {
            draw.m_280246_(1, 1, 1, .5f);
            draw.m_280218_(texture, x, y, 0, v, 9, 9);
            draw.m_280246_(1, 1, 1, 1);
        }
    }
}

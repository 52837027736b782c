/*
 * Static painting helpers for menus, built from filled rectangles, item renders and vanilla icon
 * sprites. Each helper paints back to front: usually a translucent shadow offset down and right,
 * then border, face and highlight layers. Later fills cover earlier ones, so the order of calls
 * sets the look. rounded supplies the curved corners for most helpers. Colors are 0xAARRGGBB, and
 * right and bottom fill edges are exclusive.
 */
package com.prinonix.client;

import com.prinonix.core.Attribute;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Rectangle-drawn menu art: wood and paper panels, buttons, rivets, scrolls and attribute icons. */
final class MenuArt {
    private MenuArt() {
    }

    /**
     * Clamps the radius to half the shorter side and fills the middle band. It then fills r rows
     * at the top and bottom, each inset by where a circle of radius r crosses that row's centre,
     * rounded up. For r = 3 the insets are 2, 1 and 1. A zero width or height gives r = 0 and an
     * empty fill.
     */
    static void rounded(GuiGraphics draw, int x, int y, int w, int h, int radius, int color) {
        int r = Math.min(radius, Math.min(w, h) / 2);
        draw.m_280509_(x, y + r, x + w, y + h - r, color);
        // Top and bottom rows are inset along a circle to round the corners
        for (int row = 0; row < r; row++) {
            double dy = r - row - 0.5;
            int inset = (int) Math.ceil(r - Math.sqrt(r * r - dy * dy));
            draw.m_280509_(x + inset, y + row, x + w - inset, y + row + 1, color);
            draw.m_280509_(x + inset, y + h - row - 1, x + w - inset, y + h - row, color);
        }
    }

    /**
     * A radius of half the size makes a disc. The second disc, inset by 1 pixel, leaves a darker
     * outer ring.
     */
    static void iconWell(GuiGraphics draw, int x, int y, int size) {
        rounded(draw, x, y, size, size, size / 2, 0xFFCFB985);
        rounded(draw, x + 1, y + 1, size - 2, size - 2, (size - 2) / 2, 0xFFF1DDB4);
    }

    /**
     * Draws a shadow, then a dark frame and an inner board with light left and top edges and dark
     * right and bottom edges, then grain streaks every 14 rows and 31 columns.
     */
    static void wood(GuiGraphics draw, int x, int y, int w, int h) {
        rounded(draw, x + 2, y + 3, w, h, 3, 0x55000000);
        rounded(draw, x, y, w, h, 3, 0xFF604329);
        rounded(draw, x + 2, y + 2, w - 4, h - 4, 2, 0xFF805A35);
        draw.m_280509_(x + 2, y + 3, x + 4, y + h - 3, 0xFFAC7A43);
        draw.m_280509_(x + w - 4, y + 3, x + w - 2, y + h - 3, 0xFF49301C);
        draw.m_280509_(x + 3, y + 3, x + w - 3, y + 5, 0xFFAC7A43);
        draw.m_280509_(x + 3, y + h - 5, x + w - 3, y + h - 3, 0xFF38200F);
        for (int yy = y + 9; yy < y + h - 7; yy += 14) {
            for (int xx = x + 8; xx < x + w - 8; xx += 31) {
                // Streak length runs from 8 to 24, taken from a hash of the position, so a panel
                // looks the same every frame. floorMod keeps the length positive at negative
                // coordinates, and streaks stop at the inner right border.
                int length = 8 + Math.floorMod(xx * 7 + yy * 13, 17);
                draw.m_280509_(xx, yy - 3, Math.min(x + w - 4, xx + length), yy - 2, 0xFF77532F);
            }
        }
    }

    /**
     * Three nested rounded layers lighten toward the centre, with light top and left strips and
     * shaded bottom and right strips.
     */
    static void paper(GuiGraphics draw, int x, int y, int w, int h) {
        rounded(draw, x + 1, y + 2, w, h, 4, 0x33000000);
        rounded(draw, x, y, w, h, 4, 0xFFA7814A);
        rounded(draw, x + 1, y + 1, w - 2, h - 2, 3, 0xFFCFB078);
        rounded(draw, x + 3, y + 3, w - 6, h - 6, 2, 0xFFEED7A7);
        draw.m_280509_(x + 3, y + 3, x + w - 3, y + 5, 0xFFFFECC5);
        draw.m_280509_(x + 3, y + 5, x + 5, y + h - 3, 0xFFF7E2B9);
        draw.m_280509_(x + w - 5, y + 5, x + w - 3, y + h - 3, 0xFFBDA06E);
        draw.m_280509_(x + 5, y + h - 5, x + w - 3, y + h - 3, 0xFFB79A66);
        for (int yy = y + 10; yy < y + h - 10; yy += 13) {
            for (int xx = x + 10; xx < x + w - 10; xx += 19) {
                // Speckles on a 19 by 13 grid shift right by 0 to 6 pixels, using a position hash
                // to break up the pattern.
                int dx = Math.floorMod(xx * 11 + yy * 3, 7);
                draw.m_280509_(xx + dx, yy, xx + dx + 2, yy + 1, 0xFFE8CEA0);
            }
        }
        // Short dashes run along the top and bottom edges every 17 pixels.
        for (int xx = x + 8; xx < x + w - 8; xx += 17) {
            draw.m_280509_(xx, y + 3, xx + 4, y + 4, 0xFFDFC28E);
            draw.m_280509_(xx + 5, y + h - 5, xx + 8, y + h - 4, 0xFFDFC28E);
        }
    }

    /**
     * The outer gutter leaves notches in the top edge, for example from x + 7 to x + 10, and dark
     * chips sit near the corners. hot changes only the face and its top highlight.
     */
    static void toolbar(GuiGraphics draw, int x, int y, int w, int h, boolean hot) {
        rounded(draw, x + 1, y + 2, w, h, 3, 0x44000000);
        int gutter = 0xFF62432C;
        int border = 0xFF987044;
        int face = hot ? 0xFFD0AE76 : 0xFFBC9965;
        draw.m_280509_(x, y + 3, x + w, y + h - 3, gutter);
        draw.m_280509_(x + 1, y + 1, x + w - 1, y + h - 1, gutter);
        draw.m_280509_(x + 3, y, x + 7, y + 1, gutter);
        draw.m_280509_(x + 10, y, x + w - 9, y + 1, gutter);
        draw.m_280509_(x + w - 6, y, x + w - 3, y + 1, gutter);
        draw.m_280509_(x + 3, y + h - 1, x + w - 12, y + h, gutter);
        draw.m_280509_(x + w - 9, y + h - 1, x + w - 3, y + h, gutter);
        draw.m_280509_(x + 2, y + 3, x + w - 2, y + h - 3, border);
        draw.m_280509_(x + 3, y + 2, x + w - 3, y + h - 2, border);
        draw.m_280509_(x + 3, y + 4, x + w - 3, y + h - 4, face);
        draw.m_280509_(x + 4, y + 3, x + w - 4, y + h - 3, face);
        draw.m_280509_(x + 4, y + 3, x + w - 12, y + 4, hot ? 0xFFE3C38E : 0xFFCFAD77);
        draw.m_280509_(x + 2, y + 7, x + 3, y + h - 7, 0xFFC3A16D);
        draw.m_280509_(x + w - 4, y + 6, x + w - 2, y + h - 5, 0xFF89633E);
        draw.m_280509_(x + 6, y + 1, x + 10, y + 3, 0xFF513824);
        draw.m_280509_(x + 10, y + 3, x + 13, y + 4, 0xFF91673D);
        draw.m_280509_(x + w - 11, y + 1, x + w - 8, y + 4, 0xFF765132);
        draw.m_280509_(x + 1, y + h - 6, x + 4, y + h - 3, 0xFF513824);
        draw.m_280509_(x + w - 12, y + h - 3, x + w - 8, y + h - 1, 0xFF513824);
    }

    /**
     * Draws a 9-pixel rounded cap with a highlight along the top and left and a dark 2x2 centre.
     */
    static void rivet(GuiGraphics draw, int x, int y) {
        rounded(draw, x, y, 9, 9, 3, 0xFF645744);
        rounded(draw, x + 1, y + 1, 7, 7, 2, 0xFFA99B80);
        draw.m_280509_(x + 1, y + 1, x + 8, y + 2, 0xFFC1B9A4);
        draw.m_280509_(x + 2, y + 2, x + 3, y + 7, 0xFFAAA28F);
        draw.m_280509_(x + 4, y + 4, x + 6, y + 6, 0xFF302C26);
    }

    /**
     * The face color checks enabled first. Disabled is grey whatever positive or hot is; enabled
     * and not positive is brown and ignores hot; enabled and positive is green, brighter when hot.
     * The right and bottom shading ignore enabled.
     */
    static void button(GuiGraphics draw, int x, int y, int w, int h, boolean enabled, boolean hot, boolean positive) {
        rounded(draw, x + 1, y + 2, w, h, 2, 0x44000000);
        rounded(draw, x, y, w, h, 2, positive ? 0xFF34492C : 0xFF604329);
        draw.m_280509_(x + 1, y + 1, x + w - 1, y + h - 1,
                enabled ? positive ? (hot ? 0xFF66894E : 0xFF527544) : 0xFF8B653A : 0xFF8F9580);
        draw.m_280509_(x + 2, y + 2, x + w - 2, y + 4, enabled ? positive ? 0xFFA6BD7C : 0xFFD4B279 : 0xFFBFC5AE);
        draw.m_280509_(x + 2, y + 4, x + 4, y + h - 2, enabled ? positive ? 0xFF88A96A : 0xFFB98D55 : 0xFFA9B09A);
        draw.m_280509_(x + w - 4, y + 4, x + w - 2, y + h - 2, positive ? 0xFF405C35 : 0xFF745030);
        draw.m_280509_(x + 4, y + h - 4, x + w - 2, y + h - 2, positive ? 0xFF344F2D : 0xFF604329);
    }

    static void plus(GuiGraphics draw, int x, int y, int size, boolean enabled, boolean hot) {
        rounded(draw, x + 1, y + 1, size, size, 3, 0x33000000);
        rounded(draw, x, y, size, size, 3, 0xFF555750);
        rounded(draw, x + 1, y + 1, size - 2, size - 2, 2, enabled ? (hot ? 0xFFDEDED5 : 0xFFC1C2B9) : 0xFFA1A398);
        draw.m_280509_(x + 2, y + 2, x + size - 2, y + 4, enabled ? 0xFFEFEFE7 : 0xFFC0C2B6);
        draw.m_280509_(x + 2, y + 4, x + 4, y + size - 2, enabled ? 0xFFDEDFD5 : 0xFFB5B7AB);
        draw.m_280509_(x + size - 4, y + 4, x + size - 2, y + size - 2, 0xFF85887D);
        draw.m_280509_(x + 4, y + size - 4, x + size - 2, y + size - 2, 0xFF73776D);
        // The cross arms are 11 by 3 pixels around the centre whatever size is, so a small size
        // lets them spill past the face.
        int centerX = x + size / 2;
        int centerY = y + size / 2;
        int ink = enabled ? 0xFF383D38 : 0xFF666960;
        draw.m_280509_(centerX - 5, centerY - 1, centerX + 6, centerY + 2, ink);
        draw.m_280509_(centerX - 1, centerY - 5, centerX + 2, centerY + 6, ink);
    }

    static void icon(GuiGraphics draw, Attribute attr, int x, int y, int size) {
        // Translates and scales by size, a factor (callers pass 1 or 2), so the 16-pixel attr art
        // fills 16 * size pixels; the pose is popped at the end.
        draw.m_280168_().m_85836_();
        draw.m_280168_().m_252880_(x, y, 0);
        draw.m_280168_().m_85841_(size, size, 1);
        // Vitality uses the vanilla heart. An extra 16/9 scale makes the 9-pixel sprite fill 16
        // units. It draws the container at u 16, then the heart at u 52, the same columns
        // CompactHearts uses for a normal heart.
        if (attr == Attribute.VITALITY) {
            ResourceLocation texture = new ResourceLocation("minecraft", "textures/gui/icons.png");
            draw.m_280168_().m_85841_(16f / 9f, 16f / 9f, 1);
            draw.m_280218_(texture, 0, 0, 16, 0, 9, 9);
            draw.m_280218_(texture, 0, 0, 52, 0, 9, 9);
        } else {
            // Other attributes show an item, which renders at 16 units before the outer scale. Any
            // attribute without its own case falls to the default item.
            Item item = switch (attr) {
                case RESISTANCE -> Items.f_42740_;
                case STRENGTH -> Items.f_42383_;
                case DEXTERITY -> Items.f_42411_;
                case AGILITY -> Items.f_42463_;
                case WISDOM -> Items.f_42690_;
                case LUCK -> Items.f_42616_;
                case EXPERTISE -> Items.f_42390_;
                default -> Items.f_42410_;
            };
            draw.m_280480_(new ItemStack(item), 0, 0);
        }
        draw.m_280168_().m_85849_();
    }

    static void scroll(GuiGraphics draw, int x, int y, int w, int h, boolean hot) {
        // Insets the paper by 5 pixels and draws 7-pixel rollers over it at the top and bottom;
        // hot brightens the rollers' highlight.
        paper(draw, x + 5, y + 5, w - 10, h - 10);
        for (int yy : new int[] { y, y + h - 7 }) {
            draw.m_280509_(x, yy, x + w, yy + 7, 0xFF38210F);
            draw.m_280509_(x + 2, yy + 1, x + w - 2, yy + 6, 0xFFAD783B);
            draw.m_280509_(x + 5, yy + 1, x + w - 5, yy + 2, hot ? 0xFFFFD379 : 0xFFE1B86A);
            draw.m_280509_(x + 9, yy + 3, x + w - 9, yy + 5, 0xFFEAD3A0);
        }
        // The ribbon hangs from y + h - 7 to y + h + 6, so it draws 6 pixels below the given
        // height.
        draw.m_280509_(x + w / 2 - 3, y + h - 7, x + w / 2 + 3, y + h + 6, 0xFF9C2936);
        draw.m_280509_(x + w / 2 - 2, y + h - 6, x + w / 2, y + h + 4, 0xFFD54A4A);
    }
}

// Stand-in for Minecraft's GuiGraphics: paints GUI draw calls onto a BufferedImage with Java2D.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import javax.imageio.ImageIO;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public final BufferedImage image;
    /** Every string drawn (tooltip lines included), in order, so a caller can tell what a frame shows. */
    public final List<String> texts = new ArrayList<>();
    private final Graphics2D g;
    private final PoseStack pose = new PoseStack();
    private final Deque<Rectangle> scissors = new ArrayDeque<>();
    private float[] tint = {1, 1, 1, 1};

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_ARGB);
        g = image.createGraphics();
        g.setFont(new java.awt.Font(java.awt.Font.DIALOG, java.awt.Font.PLAIN, 8));
    }

    public PoseStack m_280168_() { return pose; }

    /** Sets the clip (in screen space, as vanilla's scissor) and then the pose for the next paint. */
    private Graphics2D paint(int argb) {
        g.setTransform(new AffineTransform());
        g.setClip(scissors.peek());
        g.setTransform(pose.last());
        g.setColor(new Color(argb, true));
        return g;
    }

    /** fill; the corners may come in either order. */
    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        paint(argb).fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** drawString; like vanilla, a colour with no alpha bits is opaque. Returns the x after the text. */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        texts.add(text);
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        if (shadow) glyphs(paint(color & 0xFF000000 | (color & 0xFCFCFC) >> 2), text, x + 1, y + 8);
        glyphs(paint(color), text, x, y + 7);
        return x + font.m_92895_(text) + (shadow ? 1 : 0);
    }
    /** One glyph centred in each Font.CHAR_WIDTH cell, so the text covers the width the font measures. */
    private static void glyphs(Graphics2D g, String text, int x, int baseline) {
        for (int i = 0; i < text.length(); i++)
            g.drawString(text.substring(i, i + 1), x + i * Font.CHAR_WIDTH + (Font.CHAR_WIDTH - g.getFontMetrics().charWidth(text.charAt(i))) / 2f, baseline);
    }
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) { return m_280056_(font, text.getString(), x, y, color, shadow); }
    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) { return m_280056_(font, text.text(), x, y, color, shadow); }

    /** blit: textures are not loaded, so each is a placeholder square in the current colour. */
    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        m_280509_(x, y, x + width, y + height, tinted(0xFF9A9A9A));
    }

    /** renderItem: a placeholder icon square. */
    public void m_280480_(ItemStack stack, int x, int y) {
        if (stack.m_41619_()) return;
        m_280509_(x, y, x + 16, y + 16, tinted(0xFF5A7AA0));
        m_280509_(x + 3, y + 3, x + 13, y + 13, tinted(0xFF9CB8D8));
    }

    /** setColor: the colour multiplier for textures. */
    public void m_280246_(float r, float g, float b, float a) { tint = new float[] {r, g, b, a}; }

    /** Multiplies each channel (bytes: blue, green, red, alpha) by the colour set. */
    private int tinted(int argb) {
        float[] by = {tint[2], tint[1], tint[0], tint[3]};
        int out = 0;
        for (int i = 0; i < 4; i++) out |= Math.round((argb >>> 8 * i & 255) * by[i]) << 8 * i;
        return out;
    }

    /** enableScissor: clips to the rectangle, within any clip already on. */
    public void m_280588_(int x1, int y1, int x2, int y2) {
        var r = new Rectangle(x1, y1, Math.max(0, x2 - x1), Math.max(0, y2 - y1));
        scissors.push(scissors.isEmpty() ? r : r.intersection(scissors.peek()));
    }
    public void m_280618_() { scissors.pop(); }

    public void m_280557_(Font font, Component text, int x, int y) { m_280666_(font, List.of(text), x, y); }

    /** renderComponentTooltip: a dark bordered box beside the mouse, kept inside the image, with one line each. */
    public void m_280666_(Font font, List<Component> lines, int x, int y) {
        int w = 0;
        for (var line : lines) w = Math.max(w, font.m_92895_(line.getString()));
        int h = lines.size() * 10 - 2, left = x + 12, top = y - 12;
        if (left + w + 4 > image.getWidth()) left = Math.max(4, x - 16 - w);
        top = Math.max(4, Math.min(top, image.getHeight() - h - 4));
        // A solid border here; vanilla draws a translucent gradient.
        m_280509_(left - 3, top - 3, left + w + 3, top + h + 3, 0xFF5000FF);
        m_280509_(left - 2, top - 2, left + w + 2, top + h + 2, 0xF0100010);
        // Evenly spaced; vanilla adds 2 pixels after the first line.
        for (int i = 0; i < lines.size(); i++) m_280614_(font, lines.get(i), left, top + i * 10, 0xFFFFFFFF, true);
    }

    /** Writes the image as a PNG file. */
    public void savePng(Path file) throws IOException {
        if (file.getParent() != null) Files.createDirectories(file.getParent());
        ImageIO.write(image, "png", file.toFile());
    }
}

// Stand-in for Minecraft's Font: measures text at a fixed advance per character and wraps it by words.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    /** Advance of every character, as vanilla's default glyphs (5 pixels and 1 of spacing). */
    public static final int CHAR_WIDTH = 6;

    /**
     * Vanilla measures each glyph, so 'i' is narrower there.
     */
    public int m_92895_(String text) { return text.length() * CHAR_WIDTH; }
    public int m_92852_(Component text) { return m_92895_(text.getString()); }

    /** plainSubstrByWidth: the longest prefix that fits. */
    public String m_92834_(String text, int maxWidth) { return text.substring(0, Math.min(text.length(), Math.max(0, maxWidth / CHAR_WIDTH))); }

    /** split: word-wraps to lines no wider than maxWidth (a longer single word keeps its own line). */
    public List<FormattedCharSequence> m_92923_(Component text, int maxWidth) {
        var lines = new ArrayList<FormattedCharSequence>();
        var line = new StringBuilder();
        for (String word : text.getString().split(" ")) {
            // Vanilla splits an over-long word mid-word instead.
            if (line.length() > 0 && m_92895_(line + " " + word) > maxWidth) {
                String done = line.toString();
                lines.add(() -> done);
                line.setLength(0);
            }
            line.append(line.length() > 0 ? " " : "").append(word);
        }
        String last = line.toString();
        lines.add(() -> last);
        return lines;
    }
}

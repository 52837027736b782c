// Stand-in for Minecraft's FormattedCharSequence: one laid-out line of text, here just its characters.
package net.minecraft.util;

/**
 * Plain text only; Minecraft's carries a style per character, read through accept.
 */
public interface FormattedCharSequence {
    String text();
}

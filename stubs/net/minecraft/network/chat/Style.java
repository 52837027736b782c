// Stand-in for Minecraft's Style: bold, colour and font of a text component.
package net.minecraft.network.chat;

import net.minecraft.resources.ResourceLocation;

public record Style(boolean bold, Integer color, ResourceLocation font) {
    public static final Style EMPTY = new Style(false, null, null);

    /**
     * Null gives false here, not unset as in Minecraft.
     */
    public Style m_131136_(Boolean bold) { return new Style(Boolean.TRUE.equals(bold), color, font); }
    public Style m_178520_(int color) { return new Style(bold, color, font); }
    public Style m_131150_(ResourceLocation font) { return new Style(bold, color, font); }
}

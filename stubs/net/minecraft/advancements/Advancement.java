// Stand-in for Minecraft's Advancement: an id, optional display info and the criteria to meet.
package net.minecraft.advancements;

import java.util.Set;
import net.minecraft.resources.ResourceLocation;

public record Advancement(ResourceLocation id, DisplayInfo display, Set<String> criteria) {
    public ResourceLocation m_138327_() { return id; }
    public DisplayInfo m_138320_() { return display; }
}

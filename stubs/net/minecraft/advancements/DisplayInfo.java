// Stand-in for Minecraft's DisplayInfo: how an advancement is shown (here only its frame).
package net.minecraft.advancements;

public record DisplayInfo(FrameType frame) {
    public FrameType m_14992_() { return frame; }
}

// Stand-in for Minecraft's LevelData: world-wide settings (here only hardcore).
package net.minecraft.world.level.storage;

public class LevelData {
    public boolean hardcore;

    public boolean m_5466_() { return hardcore; }
}

// Stand-in for Blaze3D's Window: a framebuffer size and the GUI scale that gives the scaled size.
package com.mojang.blaze3d.platform;

public class Window {
    /**
     * Fixed 427 x 240 scaled size; Blaze3D's tracks the real framebuffer.
     */
    private int width = 854, height = 480, guiScale = 2;

    /** Gui-scaled width, rounded up as vanilla does. */
    public int m_85445_() { return (width + guiScale - 1) / guiScale; }
    public int m_85446_() { return (height + guiScale - 1) / guiScale; }

}

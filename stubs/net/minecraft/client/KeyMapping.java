// Stand-in for Minecraft's KeyMapping: a bound key with a down state and a queue of clicks.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.network.chat.Component;

public class KeyMapping {
    private final InputConstants.Type type;
    private final int key;
    private int clicks;
    private boolean down;

    // The name and category only label the controls screen, which the stand-in has not.
    public KeyMapping(String name, InputConstants.Type type, int key, String category) { this.type = type; this.key = key; }

    /** consumeClick: takes one queued press. */
    public boolean m_90859_() { if (clicks == 0) return false; clicks--; return true; }

    /** matches: a keyboard event for this mapping's key. */
    public boolean m_90832_(int key, int scan) { return type == InputConstants.Type.KEYSYM && key == this.key; }

    /** The key's printed name: printable keys as their character (GLFW codes are ASCII there). */
    public Component m_90863_() {
        // Other keys give key.<code> here; vanilla names them, e.g. Left Shift.
        return Component.m_237113_(type == InputConstants.Type.KEYSYM && key > 32 && key < 97 ? String.valueOf((char) key) : "key." + key);
    }

    public boolean isDown() { return down; }

    /** The input arrives: queue a click and hold the key down. */
    public void press() { clicks++; down = true; }
    public void release() { down = false; }
}

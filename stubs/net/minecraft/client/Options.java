// Stand-in for Minecraft's Options: the hide-GUI flag and the key mappings with vanilla's default keys.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants.Type;
import java.util.ArrayList;
import java.util.List;

public class Options {
    public boolean f_92062_; // hideGui
    public final KeyMapping f_92092_ = new KeyMapping("key.inventory", Type.KEYSYM, 69, "key.categories.inventory");
    public final KeyMapping keyUp = key("key.forward", 87), keyDown = key("key.back", 83), keyLeft = key("key.left", 65),
            keyRight = key("key.right", 68), keyJump = key("key.jump", 32), keyShift = key("key.sneak", 340);
    public final KeyMapping keyAttack = mouse("key.attack", 0), keyUse = mouse("key.use", 1), keyPickItem = mouse("key.pickItem", 2);
    /** Every mapping; RegisterKeyMappingsEvent appends the mods' ones. */
    private static KeyMapping key(String name, int key) { return new KeyMapping(name, Type.KEYSYM, key, "key.categories.movement"); }
    private static KeyMapping mouse(String name, int button) { return new KeyMapping(name, Type.MOUSE, button, "key.categories.gameplay"); }

    /**
     * Holds only these ten of vanilla's mappings, in a list, while vanilla keeps many more in an
     * array.
     */
    public final List<KeyMapping> keyMappings = new ArrayList<>(List.of(f_92092_, keyUp, keyDown, keyLeft, keyRight, keyJump, keyShift, keyAttack, keyUse, keyPickItem));
}

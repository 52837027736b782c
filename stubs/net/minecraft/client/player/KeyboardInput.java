// Stand-in for Minecraft's KeyboardInput: reads the movement keys into the input each tick.
package net.minecraft.client.player;

import net.minecraft.client.Options;

public class KeyboardInput extends Input {
    private final Options options;

    public KeyboardInput(Options options) { this.options = options; }

    @Override public void tick(boolean slow, float slowFactor) {
        f_108568_ = options.keyUp.isDown();
        f_108569_ = options.keyDown.isDown();
        f_108570_ = options.keyLeft.isDown();
        f_108571_ = options.keyRight.isDown();
        f_108567_ = f_108568_ == f_108569_ ? 0 : f_108568_ ? 1 : -1;
        f_108566_ = f_108570_ == f_108571_ ? 0 : f_108570_ ? 1 : -1;
        f_108572_ = options.keyJump.isDown();
        f_108573_ = options.keyShift.isDown();
        if (slow) { f_108566_ *= slowFactor; f_108567_ *= slowFactor; }
    }
}

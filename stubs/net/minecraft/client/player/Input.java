// Stand-in for Minecraft's Input: the movement impulses and key flags a player moves by.
package net.minecraft.client.player;

public class Input {
    public float f_108566_, f_108567_; // leftImpulse, forwardImpulse
    public boolean f_108568_, f_108569_, f_108570_, f_108571_, f_108572_, f_108573_; // up, down, left, right, jumping, shiftKeyDown

    public void tick(boolean slow, float slowFactor) {}
}

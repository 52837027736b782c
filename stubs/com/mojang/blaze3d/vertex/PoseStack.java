// Stand-in for Blaze3D's PoseStack: a stack of 2D transforms (depth is ignored; later paint is on top).
package com.mojang.blaze3d.vertex;

import java.awt.geom.AffineTransform;
import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<AffineTransform> stack = new ArrayDeque<>();

    public PoseStack() { stack.push(new AffineTransform()); }

    public void m_85836_() { stack.push(new AffineTransform(stack.peek())); }
    /**
     * Unlike Blaze3D's, never pops the last transform.
     */
    public void m_85849_() { if (stack.size() > 1) stack.pop(); }
    public void m_252880_(float x, float y, float z) { stack.peek().translate(x, y); }
    public void m_85841_(float x, float y, float z) { stack.peek().scale(x, y); }

    /** The current transform (a copy). */
    public AffineTransform last() { return new AffineTransform(stack.peek()); }
}

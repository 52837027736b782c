// Stand-in for Blaze3D's RenderSystem: GL state calls, which Java2D painting does not need.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    // Java2D always composites with alpha, so blending is on by construction.
    public static void enableBlend() {}
    /**
     * No-op here; Blaze3D's sets the standard alpha blend function.
     */
    public static void defaultBlendFunc() {}
}

/*
 * Maps health onto 20 half-heart slots stacked in layers of 20 points, gives a color for each
 * layer, and tests which slots show absorption.
 */
package com.prinonix.core;

public final class CompactHeartLayout {
    public static final int[] COLORS = { 0xFFFF0000, 0xFFF06E14, 0xFFF5DC23, 0xFF2DB928,
            0xFF1EAFBE, 0xFF7346E1, 0xFFFA7DEB, 0xFFEB375A, 0xFFFF8278, 0xFFAAFFFA, 0xFFEBEBFF };

    private CompactHeartLayout() {}

    public static int layer(int health, int halfSlot) {
        if (halfSlot < 0 || halfSlot >= 20 || health <= halfSlot) {
            return -1;
        }
        // With health 45, slots 0–4 give layer 2 and slots 5–19 give layer 1 (45 = 2 × 20 + 5).
        return (health - 1 - halfSlot) / 20;
    }

    public static boolean absorption(int maxHealth, int absorption, int halfSlot) {
        if (absorption <= 0) {
            return false;
        }
        // Absorption starts at max health rounded up to even and wraps past slot 19; max health 7
        // with 4 absorption marks slots 8–11.
        var start = ((Math.max(0, maxHealth) + 1) / 2) * 2;
        if (absorption >= 20) {
            return true;
        }
        var distance = Math.floorMod(halfSlot - start, 20);
        return distance < absorption;
    }

    public static int color(int layer) {
        // floorMod cycles any layer, negative ones too, through the 11 colors.
        return COLORS[Math.floorMod(layer, COLORS.length)];
    }
}

/*
 * Static formulas that turn attribute values into gameplay multipliers and adjusted counts; each
 * one first clamps the attribute into 0 to its cap.
 */
package com.prinonix.core;

public final class AttributeMath {
    private AttributeMath() {}

    public static double loadingMultiplier(int dexterity) {
        return 1.0 + Math.max(0, Math.min(Attribute.DEXTERITY.cap, dexterity)) * 0.015;
    }

    public static double arrowMultiplier(int dexterity) {
        return 1.0 + Math.max(0, Math.min(Attribute.DEXTERITY.cap, dexterity)) * 0.01;
    }

    /**
     * Vanilla 20 at Dexterity 30 gives 20 / 1.45 = 13.8, rounded up to 14; the result is never
     * below 2 ticks.
     */
    public static int pullTicks(int vanilla, int dexterity) {
        return Math.max(2, (int) Math.ceil(Math.max(2, vanilla) / loadingMultiplier(dexterity)));
    }

    public static int discountedCost(int cost, int wisdom) {
        if (cost <= 0) {
            return cost;
        }
        // Cost 3 at Wisdom 40 gives 3 × 0.6 = 1.8, rounded up to 2, and the result never drops
        // below 1. Subtracting 1e-9 stops rounding error just above a whole number from adding a
        // level.
        return Math.max(1, (int) Math.ceil(cost * (1.0 - Math.max(0, Math.min(Attribute.WISDOM.cap, wisdom)) * 0.01) - 1.0e-9));
    }

    public static double swimMultiplier(int agility) {
        return 1.0 + Math.max(0, Math.min(Attribute.AGILITY.cap, agility)) * 0.02;
    }

    public static int grindstoneXp(int xp, int wisdom) {
        if (xp <= 0) {
            return xp;
        }
        // XP 10 at Wisdom 40 gives 14. Adding 1e-9 stops a product just under a whole number from
        // flooring one short.
        return (int) Math.min(Integer.MAX_VALUE,
                Math.floor(xp * (1.0 + Math.max(0, Math.min(Attribute.WISDOM.cap, wisdom)) * 0.01) + 1.0e-9));
    }
}

/*
 * Defines the XP curve and the point table. requiredXp gives the cost of each level from three
 * non-negative coefficients, and the static methods give the attribute points granted per level
 * reached and their running sum up to level 250.
 */
package com.prinonix.core;

public record ProgressionRules(double initialXp, double linearGrowth, double quadraticGrowth) {
    public static final int MAX_LEVEL = 250;
    public static final ProgressionRules DEFAULT = new ProgressionRules(100, 25, 0.25);

    public ProgressionRules {
        // Rejects non-finite values, an initial cost below 1, and negative growth.
        if (!Double.isFinite(initialXp) || !Double.isFinite(linearGrowth) || !Double.isFinite(quadraticGrowth)
                || initialXp < 1 || linearGrowth < 0 || quadraticGrowth < 0) {
            throw new IllegalArgumentException("XP curve must be finite, positive and non-decreasing");
        }
    }

    public double requiredXp(int currentLevel) {
        // With DEFAULT, level 1 needs 100, level 2 needs ceil(125.25) = 126, and level 11 needs
        // 375; levels below 1 cost the same as level 1.
        var n = Math.max(0, Math.min(MAX_LEVEL - 1, currentLevel - 1));
        return Math.ceil(initialXp + linearGrowth * n + quadraticGrowth * n * n);
    }

    public static int pointsForLevel(int reachedLevel) {
        if (reachedLevel < 2 || reachedLevel > MAX_LEVEL) {
            return 0;
        }
        // Every tenth level pays 2, 3 or 4 depending on its band, and every fiftieth pays a tenth
        // of itself; earnedPoints(50) is 57 and earnedPoints(250) is 355.
        if (reachedLevel % 50 == 0) {
            return reachedLevel / 10;
        }
        if (reachedLevel % 10 == 0) {
            return reachedLevel >= 200 ? 4 : reachedLevel >= 100 ? 3 : 2;
        }
        return 1;
    }

    public static int earnedPoints(int level) {
        var result = 0;
        for (int i = 2; i <= Math.min(MAX_LEVEL, level); i++) {
            result += pointsForLevel(i);
        }
        return result;
    }
}

package com.prinonix.core;

public final class ActivityScaling {
    private ActivityScaling() {}

    public static double commonBlocks(int level) {
        // Common blocks lose value as the player progresses: 1.0 at level 1, 0.5 at 51 and the
        // 0.1 floor from 91 on.
        return Math.max(0.1, 1.0 - (clamp(level) - 1) / 100.0);
    }

    public static double commonMobs(int level) {
        // Common mobs fall off half as fast: 0.5 at level 101 and the 0.25 floor from 151 on.
        return Math.max(0.25, 1.0 - (clamp(level) - 1) / 200.0);
    }

    /**
     * Levels below 1 count as 1 and levels above MAX_LEVEL as MAX_LEVEL, so both floors hold for
     * any int.
     */
    private static int clamp(int level) {
        return Math.max(1, Math.min(ProgressionRules.MAX_LEVEL, level));
    }
}

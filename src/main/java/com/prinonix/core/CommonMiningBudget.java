/*
 * Limits the XP accepted within a sliding window of world ticks. Each accepted amount is stored
 * under the tick it was booked at, and a running total of the stored amounts is compared with the
 * caller's cap. Entries leave the map once they fall WINDOW_TICKS behind the newest tick seen.
 */
package com.prinonix.core;

import java.util.Map;
import java.util.TreeMap;

/** Tracks XP accepted during a rolling window of world ticks. */
public final class CommonMiningBudget {
    public static final long WINDOW_TICKS = 20L * 60L;

    private final TreeMap<Long, Double> awards = new TreeMap<>();
    private long lastTick;
    private double total;

    public long lastTick() {
        return lastTick;
    }

    public Map<Long, Double> entries() {
        return Map.copyOf(awards);
    }

    /** Returns the amount of requested XP allowed by the active cap, recording only its accepted part. */
    public double accept(long worldTick, double requested, double cap) {
        if (!Double.isFinite(requested) || requested <= 0 || !Double.isFinite(cap) || cap <= 0) {
            return 0;
        }
        // The booked tick only moves forward, so an earlier or negative worldTick is recorded at
        // the latest tick seen.
        lastTick = Math.max(lastTick, Math.max(0, worldTick));
        // An entry expires once it is WINDOW_TICKS old. With cap 100 and 70 booked at tick 0, a
        // request of 50 at tick 600 gets 30; at tick 1200 the old entry is dropped and all 50 is
        // accepted.
        while (!awards.isEmpty() && awards.firstKey() <= lastTick - WINDOW_TICKS) {
            total -= awards.pollFirstEntry().getValue();
        }
        // Clamping absorbs floating-point drift from repeated subtraction.
        total = Math.max(0.0, total);
        var accepted = Math.min(requested, Math.max(0.0, cap - total));
        if (accepted > 0) {
            awards.merge(lastTick, accepted, Double::sum);
            total += accepted;
        }
        return accepted;
    }

    public static CommonMiningBudget restore(long lastTick, Map<Long, Double> entries) {
        var result = new CommonMiningBudget();
        result.lastTick = Math.max(0, lastTick);
        entries.forEach((tick, amount) -> {
            // Keeps only positive, finite entries inside the window ending at lastTick, each
            // capped at one billion.
            if (tick >= 0 && tick <= result.lastTick && tick > result.lastTick - WINDOW_TICKS
                    && Double.isFinite(amount) && amount > 0) {
                var valid = Math.min(amount, 1_000_000_000.0);
                result.awards.put(tick, valid);
                result.total += valid;
            }
        });
        return result;
    }
}

/*
 * Checks CommonMiningBudget. accept(tick, amount, cap) grants at most the cap minus what was taken
 * within the last 1200 ticks, and restore rebuilds a budget from saved entries, dropping invalid
 * ones.
 */
package com.prinonix.core;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

class CommonMiningBudgetTest {
    @Test
    void acceptsUpToTheCapWithinAOneMinuteWindowThatNeverRunsBackwards() {
        var budget = new CommonMiningBudget();
        // Traces the budget: 40 at tick 100, then only 20 of 40 at 200 (cap 60). At 1299 both
        // still count; at 1300 the first 40 expires, leaving 20 taken, so 40 more fit.
        assertEquals(40, budget.accept(100, 40, 60));
        assertEquals(20, budget.accept(200, 40, 60));
        assertEquals(0, budget.accept(1299, 5, 60), "tick 100 is still inside the window");
        assertEquals(40, budget.accept(1300, 50, 60), "tick 100 has left the window");
        assertEquals(0, budget.accept(0, 10, 60), "an earlier tick counts as the latest one");
        assertEquals(0, budget.accept(1400, 5, 30), "a lower (scaled) cap counts what was already taken");
        assertEquals(1400, budget.lastTick());
        assertEquals(Map.of(1300L, 40.0), budget.entries(), "tick 200 left the window at 1400");
        // A NaN or negative amount, a zero cap or an infinite cap each grant 0.
        for (double[] bad : new double[][] {{Double.NaN, 60}, {-1, 60}, {5, 0}, {5, Double.POSITIVE_INFINITY}})
            assertEquals(0, budget.accept(5000, bad[0], bad[1]));
        assertEquals(1400, budget.lastTick(), "rejected requests do not move the clock");
    }

    @Test
    void restoreKeepsOnlyValidEntriesInsideTheWindowAndCapsEachAtOneBillion() {
        // With lastTick 1300, tick 100 is outside the window and tick -1, NaN and -2 are invalid,
        // so all are dropped. The 2e9 entry is cut to 1e9.
        var saved = new HashMap<Long, Double>(Map.of(100L, 5.0, 101L, 7.0, 1300L, 2e9, 1301L, 4.0, -1L, 1.0));
        saved.put(500L, Double.NaN);
        saved.put(600L, -2.0);
        var budget = CommonMiningBudget.restore(1300, saved);
        assertEquals(Map.of(101L, 7.0, 1300L, 1e9), budget.entries());
        // The restored total is 1e9 + 7, so a cap of 1e9 + 8 leaves room for 1.
        assertEquals(1, budget.accept(1300, 5, 1e9 + 8), "the restored total counts against the cap");
        // A negative lastTick is clamped to 0.
        var clamped = CommonMiningBudget.restore(-5, Map.of(0L, 3.0));
        assertEquals(0, clamped.lastTick());
        assertEquals(Map.of(0L, 3.0), clamped.entries());
    }
}

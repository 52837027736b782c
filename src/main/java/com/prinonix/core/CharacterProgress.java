/*
 * Holds one character's progression: level, XP toward the next level, points invested per
 * attribute, discoveries and milestones. Milestones set the level ceiling, and the level sets the
 * point budget through ProgressionRules.earnedPoints. XP within a level is forced to 0 once the
 * level reaches the ceiling. Awarding, admin adjustment and restore all recompute level and XP
 * against that same ceiling, and the level-changing paths trim invested points back into the
 * budget.
 */
package com.prinonix.core;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Set;

public final class CharacterProgress {
    private int level = 1;
    /**
     * XP gathered inside the current level; awardXp keeps it below requiredXp(level).
     */
    private double xp;
    /**
     * Fraction left over from vanillaXp rounding, carried into the next call and kept below 1.
     */
    private double vanillaRemainder;
    private final EnumMap<Attribute, Integer> attributes = new EnumMap<>(Attribute.class);
    private final Set<String> discoveries = new HashSet<>();
    private final Set<String> milestones = new HashSet<>();

    public int level() {
        return level;
    }

    public double xp() {
        return xp;
    }

    public double vanillaRemainder() {
        return vanillaRemainder;
    }

    public void restoreVanillaRemainder(double remainder) {
        // Anything non-finite or outside [0, 1) becomes 0.
        vanillaRemainder = Double.isFinite(remainder) && remainder >= 0.0 && remainder < 1.0 ? remainder : 0.0;
    }

    /** Applies Wisdom's vanilla XP multiplier and retains the rounding remainder. */
    public int vanillaXp(int amount) {
        // Zero or negative amounts pass through and leave the remainder untouched.
        if (amount <= 0) {
            return amount;
        }
        // Uses 0.02 per Wisdom point, unlike wisdomXpMultiplier's 0.015. Amount 3 at Wisdom 5
        // gives 3.3, so 3 is awarded and about 0.3 is carried; the next 3 then gives 3.6, again
        // awarding 3 and carrying 0.6.
        var scaled = amount * (1.0 + value(Attribute.WISDOM) * 0.02) + vanillaRemainder;
        var awarded = (int) Math.min(Integer.MAX_VALUE, Math.floor(scaled + 1.0e-9));
        // Capping below 1 keeps the remainder in the range restoreVanillaRemainder accepts.
        vanillaRemainder = Math.max(0.0, Math.min(0.999_999_999, scaled - awarded));
        return awarded;
    }

    public int value(Attribute attribute) {
        return attributes.getOrDefault(attribute, 0);
    }

    public int availablePoints() {
        return ProgressionRules.earnedPoints(level)
                - attributes.values().stream().mapToInt(Integer::intValue).sum();
    }

    public int ceiling() {
        // Milestones are checked in order, so "dragon" without "nether" still leaves the ceiling
        // at 50.
        if (!milestones.contains("nether")) {
            return 50;
        }
        if (!milestones.contains("dragon")) {
            return 100;
        }
        if (!milestones.contains("wither")) {
            return 150;
        }
        if (!milestones.contains("warden")) {
            return 200;
        }
        return 250;
    }

    public boolean locked() {
        // True when a missing milestone blocks progress; at level 250 it is false.
        return level >= ceiling() && level < ProgressionRules.MAX_LEVEL;
    }

    public void milestone(String id) {
        // Unknown ids are ignored.
        if (Set.of("nether", "dragon", "wither", "warden").contains(id)) {
            milestones.add(id);
        }
    }

    public boolean hasMilestone(String id) {
        return milestones.contains(id);
    }

    public Set<String> milestones() {
        return Set.copyOf(milestones);
    }

    public Set<String> discoveries() {
        return Set.copyOf(discoveries);
    }

    /** Returns true only the first time a valid id is recorded. */
    public boolean discover(String id) {
        // Null, blank or over-256-character ids are rejected, and HashSet.add returns false for a
        // repeat.
        return id != null && !id.isBlank() && id.length() <= 256 && discoveries.add(id);
    }

    public boolean spend(Attribute attribute) {
        // Refuses when no point is free or the attribute is already at its cap.
        if (attribute == null || availablePoints() < 1 || value(attribute) >= attribute.cap) {
            return false;
        }
        attributes.put(attribute, value(attribute) + 1);
        return true;
    }

    public void resetAttributes() {
        attributes.clear();
    }

    public void adminAdjustLevels(int amount, ProgressionRules rules) {
        // Adding in long avoids int overflow before the clamp to 1 through MAX_LEVEL.
        level = (int) Math.max(1L, Math.min(ProgressionRules.MAX_LEVEL, (long) level + amount));
        // XP is trimmed just under the new level's requirement, or zeroed at or above the ceiling.
        xp = level >= ceiling() ? 0.0 : Math.min(xp, rules.requiredXp(level) - 1.0e-6);
        reconcilePoints();
    }

    /** Applies signed XP while bounding negative input to the current total and positive input to the
     *  reachable ceiling. */
    public void adminAdjustXp(double amount, ProgressionRules rules) {
        if (!Double.isFinite(amount)) {
            return;
        }
        if (amount > 0 && level >= ceiling()) {
            return;
        }
        // Converts progress to a total: current XP plus every requirement below the level. With
        // DEFAULT, level 2 holding 50 XP is 150 in total; an amount of -60 leaves 90, which
        // replays to level 1 with 90 XP.
        var overall = xp;
        double maximum = 0;
        for (int candidate = 1; candidate < level; candidate++) {
            overall += rules.requiredXp(candidate);
        }
        // maximum is the total needed to reach the ceiling, so a positive amount lands at most
        // exactly on it.
        for (int candidate = 1; candidate < ceiling(); candidate++) {
            maximum += rules.requiredXp(candidate);
        }
        var target = Math.max(0.0, overall + amount);
        if (amount > 0) {
            target = Math.min(target, maximum);
        }
        level = 1;
        // Replays the total from level 1, paying each level's requirement in turn.
        while (level < ProgressionRules.MAX_LEVEL && target >= rules.requiredXp(level)) {
            target -= rules.requiredXp(level);
            level++;
        }
        xp = level >= ceiling() ? 0.0 : target;
        reconcilePoints();
    }

    /** Trims invested points to the budget earned at the current level. */
    private void reconcilePoints() {
        // Points are kept in enum order, so later attributes lose theirs first. A budget of 10
        // with Vitality 6 and Strength 8 keeps Vitality at 6 and cuts Strength to 4. Every
        // attribute gets an explicit entry, zero included.
        var budget = ProgressionRules.earnedPoints(level);
        for (var attribute : Attribute.values()) {
            var retained = Math.min(value(attribute), budget);
            attributes.put(attribute, retained);
            budget -= retained;
        }
    }

    public double wisdomXpMultiplier() {
        return 1.0 + value(Attribute.WISDOM) * 0.015;
    }

    public int awardXp(double base, ProgressionRules rules) {
        // Returns the number of levels gained. Non-finite or non-positive input, or a level
        // already at the ceiling, gains nothing.
        if (!Double.isFinite(base) || base <= 0 || level >= ceiling()) {
            return 0;
        }
        var scaled = base * wisdomXpMultiplier();
        if (!Double.isFinite(scaled)) {
            return 0;
        }
        var initialLevel = level;
        // A single award adds at most one billion XP.
        xp += Math.min(scaled, 1_000_000_000.0);
        // With DEFAULT at level 1 and 90 XP, a base of 50 at Wisdom 0 makes 140. It pays 100 for
        // level 2, stops with 40 since that is below 126, and returns 1.
        while (level < ceiling() && xp >= rules.requiredXp(level)) {
            xp -= rules.requiredXp(level);
            level++;
        }
        if (level >= ceiling()) {
            xp = 0;
        }
        return level - initialLevel;
    }

    public static CharacterProgress restore(int level, double xp,
            EnumMap<Attribute, Integer> values, Set<String> discoveries, Set<String> milestones,
            ProgressionRules rules) {
        var result = new CharacterProgress();
        // Milestones go in first because ceiling() depends on them, and the XP clamp below uses
        // ceiling().
        milestones.forEach(result::milestone);
        result.level = Math.max(1, Math.min(ProgressionRules.MAX_LEVEL, level));
        result.xp = result.level >= result.ceiling() ? 0.0
                : Double.isFinite(xp)
                        ? Math.max(0, Math.min(rules.requiredXp(result.level) - 1.0e-6, xp))
                        : 0.0;
        var budget = ProgressionRules.earnedPoints(result.level);
        for (var attribute : Attribute.values()) {
            // Saved values are clamped to 0 through the cap, then to what remains of the budget,
            // in enum order as in reconcilePoints.
            var amount = Math.max(0, Math.min(attribute.cap,
                    values.getOrDefault(attribute, 0)));
            amount = Math.min(amount, budget);
            result.attributes.put(attribute, amount);
            budget -= amount;
        }
        // Passing each id through discover drops invalid ones.
        discoveries.forEach(result::discover);
        return result;
    }
}

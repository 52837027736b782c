/*
 * Exercises ProgressionRules.DEFAULT and CharacterProgress: the XP curve and points per level, the
 * milestone ceiling, awarding XP, Wisdom's XP multipliers, spending, admin level and XP
 * adjustments, and clamping of restored saved data.
 */
package com.prinonix.core;

import static org.junit.jupiter.api.Assertions.*;

import java.util.EnumMap;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class ProgressionRulesTest {
    private static final ProgressionRules RULES = ProgressionRules.DEFAULT;

    @Test
    void curveAndPointsFollowTheTiers() {
        // requiredXp rises from 100 at level 1 to 375 at level 11 and stays flat from 250 on.
        assertEquals(100, RULES.requiredXp(1));
        assertEquals(375, RULES.requiredXp(11));
        assertEquals(RULES.requiredXp(250), RULES.requiredXp(400), "the curve stops growing at 250");
        // Invalid constructor arguments are rejected: 0.5 as the first, or a negative second.
        assertThrows(IllegalArgumentException.class, () -> new ProgressionRules(0.5, 1, 1));
        assertThrows(IllegalArgumentException.class, () -> new ProgressionRules(100, -1, 0));
        // Points per level: 0 at 1, 1 at 2, 2 at 10, 3 at 110, 4 at 210, 5 at 50, 25 at 250, and 0
        // past 250. earnedPoints(10) totals 10.
        assertEquals(0, ProgressionRules.pointsForLevel(1));
        assertEquals(1, ProgressionRules.pointsForLevel(2));
        assertEquals(2, ProgressionRules.pointsForLevel(10));
        assertEquals(3, ProgressionRules.pointsForLevel(110));
        assertEquals(4, ProgressionRules.pointsForLevel(210));
        assertEquals(5, ProgressionRules.pointsForLevel(50));
        assertEquals(25, ProgressionRules.pointsForLevel(250));
        assertEquals(0, ProgressionRules.pointsForLevel(251));
        assertEquals(10, ProgressionRules.earnedPoints(10));
    }

    @Test
    void milestonesRaiseTheCeilingInOrder() {
        var progress = new CharacterProgress();
        assertEquals(50, progress.ceiling());
        progress.milestone("dragon");
        assertEquals(50, progress.ceiling(), "the dragon counts only after the nether");
        progress.milestone("nether");
        assertEquals(150, progress.ceiling());
        progress.milestone("warden");
        progress.milestone("wither");
        progress.milestone("elsewhere");
        assertEquals(250, progress.ceiling());
        assertEquals(Set.of("nether", "dragon", "wither", "warden"), progress.milestones());
    }

    @Test
    void awardsLevelUpAndBankNothingAtTheCeiling() {
        var progress = new CharacterProgress();
        // 150 XP at level 1 (100 needed) levels up once and keeps 50.
        assertEquals(1, progress.awardXp(150, RULES));
        assertEquals(2, progress.level());
        assertEquals(50, progress.xp(), 1e-9);
        assertEquals(0, progress.awardXp(Double.NaN, RULES));
        assertEquals(0, progress.awardXp(-5, RULES));
        // 1e12 XP stops at ceiling 50 with XP zeroed and progress locked. Further awards bank
        // nothing.
        progress.awardXp(1e12, RULES);
        assertEquals(50, progress.level());
        assertEquals(0, progress.xp());
        assertTrue(progress.locked());
        assertEquals(0, progress.awardXp(100, RULES), "no XP is banked at the ceiling");
        assertEquals(0, progress.xp());
    }

    @Test
    void wisdomScalesCharacterAndVanillaXp() {
        var progress = new CharacterProgress();
        // 20 levels bring the progress to level 21, with enough points for 10 Wisdom, which gives
        // a multiplier of 1.15.
        progress.adminAdjustLevels(20, RULES);
        for (int i = 0; i < 10; i++) assertTrue(progress.spend(Attribute.WISDOM));
        assertEquals(1.15, progress.wisdomXpMultiplier(), 1e-9);
        progress.restoreVanillaRemainder(0.5);
        // vanillaXp(10) returns a whole 12 and keeps 0.5 as the remainder. A stored remainder of 3
        // is not kept.
        assertEquals(12, progress.vanillaXp(10));
        assertEquals(0.5, progress.vanillaRemainder(), 1e-9);
        progress.restoreVanillaRemainder(3);
        assertEquals(0, progress.vanillaRemainder());
    }

    @Test
    void spendingRespectsFreePointsAndCaps() {
        var progress = new CharacterProgress();
        assertFalse(progress.spend(Attribute.AGILITY), "level 1 has no points");
        progress.adminAdjustLevels(100, RULES);
        // At level 101, 30 spends stop at Agility's cap. Null is refused, and reset frees every
        // earned point.
        for (int i = 0; i < 30; i++) progress.spend(Attribute.AGILITY);
        assertEquals(Attribute.AGILITY.cap, progress.value(Attribute.AGILITY));
        assertFalse(progress.spend(null));
        progress.resetAttributes();
        assertEquals(ProgressionRules.earnedPoints(progress.level()), progress.availablePoints());
    }

    @Test
    void adminAdjustmentsClampAndTrimPoints() {
        var progress = new CharacterProgress();
        progress.adminAdjustLevels(10, RULES);
        assertEquals(11, progress.level());
        // Level 11 has 10 points, spent as 5 Vitality then 5 Luck. Dropping to level 3 leaves 2
        // points, and the earlier attribute, Vitality, keeps them.
        for (int i = 0; i < 5; i++) progress.spend(Attribute.VITALITY);
        for (int i = 0; i < 5; i++) progress.spend(Attribute.LUCK);
        progress.adminAdjustLevels(-8, RULES);
        assertEquals(3, progress.level());
        assertEquals(2, progress.value(Attribute.VITALITY), "earlier attributes keep their points");
        assertEquals(0, progress.value(Attribute.LUCK));
        // Levels never drop below 1.
        progress.adminAdjustLevels(-1000, RULES);
        assertEquals(1, progress.level());
        // From level 1, 200 XP spends 100 on level 2 and keeps the other 100.
        progress.adminAdjustXp(200, RULES);
        assertEquals(2, progress.level());
        assertEquals(100, progress.xp(), 1e-9);
        progress.adminAdjustXp(-1000, RULES);
        assertEquals(1, progress.level());
        assertEquals(0, progress.xp());
        progress.adminAdjustXp(1e12, RULES);
        assertEquals(50, progress.level(), "gains stop at the ceiling");
    }

    @Test
    void restoreClampsEveryStoredValue() {
        var values = new EnumMap<Attribute, Integer>(Attribute.class);
        values.putAll(Map.of(Attribute.VITALITY, 500, Attribute.STRENGTH, -3, Attribute.LUCK, 4));
        // Level 999 clamps to 250 and 1e9 XP to 0. Vitality 500 is cut to its cap, Strength -3
        // becomes 0, and the blank discovery is dropped.
        var progress = CharacterProgress.restore(999, 1e9, values, Set.of("biome:x", " "),
                Set.of("nether"), RULES);
        assertEquals(250, progress.level());
        assertEquals(0, progress.xp());
        assertEquals(Attribute.VITALITY.cap, progress.value(Attribute.VITALITY));
        assertEquals(0, progress.value(Attribute.STRENGTH));
        assertEquals(Set.of("biome:x"), progress.discoveries());
        // Level 2 leaves 1 point, so Vitality keeps 1 and Luck 0. NaN XP becomes 0.
        var low = CharacterProgress.restore(2, Double.NaN, values, Set.of(), Set.of(), RULES);
        assertEquals(0, low.xp());
        assertEquals(1, low.value(Attribute.VITALITY), "points are trimmed to the budget in order");
        assertEquals(0, low.value(Attribute.LUCK));
    }
}

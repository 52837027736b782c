/*
 * Lists the eight character attributes, each with a display label and a cap on the points that can
 * be invested in it.
 */
package com.prinonix.core;

import java.util.Locale;

public enum Attribute {
    VITALITY("Vitality", 80), RESISTANCE("Resistance", 30), STRENGTH("Strength", 40), DEXTERITY("Dexterity", 30),
    AGILITY("Agility", 25), WISDOM("Wisdom", 40), LUCK("Luck", 70), EXPERTISE("Expertise", 45);

    public final String label;
    public final int cap;

    Attribute(String label, int cap) {
        this.label = label;
        this.cap = cap;
    }

    /**
     * Locale.ROOT keeps the key independent of the default locale, e.g. "vitality" everywhere.
     */
    public String key() {
        return name().toLowerCase(Locale.ROOT);
    }
}

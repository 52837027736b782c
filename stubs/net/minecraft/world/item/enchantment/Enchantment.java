// Stand-in for Minecraft's Enchantment: a named bonus with levels, a rarity and the items it fits.
package net.minecraft.world.item.enchantment;

import java.util.function.Predicate;
import net.minecraft.world.item.Item;

public final class Enchantment {
    /** Weight in the enchanting-table draw, and anvil cost per level (halved from books). */
    public enum Rarity {
        COMMON(10, 1), UNCOMMON(5, 2), RARE(2, 4), VERY_RARE(1, 8);
        public final int weight, anvilCost;
        Rarity(int weight, int anvilCost) { this.weight = weight; this.anvilCost = anvilCost; }
    }

    public final String name;
    public final int maxLevel;
    public final Rarity rarity;
    public final boolean curse;
    private final Predicate<Item> fits;

    public Enchantment(String name, int maxLevel, Rarity rarity, boolean curse, Predicate<Item> fits) {
        this.name = name; this.maxLevel = maxLevel; this.rarity = rarity; this.curse = curse; this.fits = fits;
    }

    public boolean canEnchant(Item item) { return fits.test(item); }
    /** Enchanting power range for a level: from 1 + 10 per level above the first, 50 wide. */
    public int minCost(int level) { return 1 + (level - 1) * 10; }
    /**
     * Minecraft's base Enchantment uses 1 + 10 × level and that plus 5, and most enchantments
     * override both.
     */
    public int maxCost(int level) { return minCost(level) + 50; }

    @Override public String toString() { return "minecraft:" + name; }
}

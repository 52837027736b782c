// Stand-in for Minecraft's Enchantments: the vanilla enchantments the stand-ins use.
package net.minecraft.world.item.enchantment;

import java.util.List;
import java.util.function.Predicate;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment.Rarity;

public final class Enchantments {
    private Enchantments() {}

    /**
     * SWORD matches by id suffix, where Minecraft's weapon category tests for SwordItem.
     */
    private static final Predicate<Item> SWORD = i -> i.toString().endsWith("_sword"), BREAKABLE = i -> i.maxDamage() > 0;
    public static final Enchantment f_44987_ = new Enchantment("fortune", 3, Rarity.RARE, false, i -> i instanceof DiggerItem);
    public static final Enchantment FORTUNE = f_44987_;
    public static final Enchantment LOOTING = new Enchantment("looting", 3, Rarity.RARE, false, SWORD);
    /**
     * Leaves out axes, which Minecraft's Sharpness also fits.
     */
    public static final Enchantment SHARPNESS = new Enchantment("sharpness", 5, Rarity.COMMON, false, SWORD);
    /**
     * Leaves out shears, which Minecraft's Efficiency also fits.
     */
    public static final Enchantment EFFICIENCY = new Enchantment("efficiency", 5, Rarity.COMMON, false, i -> i instanceof DiggerItem);
    public static final Enchantment UNBREAKING = new Enchantment("unbreaking", 3, Rarity.UNCOMMON, false, BREAKABLE);
    public static final Enchantment QUICK_CHARGE = new Enchantment("quick_charge", 3, Rarity.UNCOMMON, false, i -> i instanceof CrossbowItem);
    public static final Enchantment VANISHING_CURSE = new Enchantment("vanishing_curse", 1, Rarity.VERY_RARE, true, BREAKABLE);
    /** All of them, in the order the enchanting table considers them. */
    public static final List<Enchantment> ALL = List.of(f_44987_, LOOTING, SHARPNESS, EFFICIENCY, UNBREAKING, QUICK_CHARGE, VANISHING_CURSE);

    /** True when a book or a fitting item can take the enchantment. */
    public static boolean fits(Enchantment enchantment, Item item) { return item == Items.BOOK || item == Items.ENCHANTED_BOOK || enchantment.canEnchant(item); }
}

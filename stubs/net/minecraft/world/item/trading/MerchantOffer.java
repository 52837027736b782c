// Stand-in for Minecraft's MerchantOffer: a trade of a cost stack for a result, with a special-price adjustment.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemStack baseCost, result;
    private int specialPriceDiff;

    public MerchantOffer(ItemStack baseCost, ItemStack result) { this.baseCost = baseCost; this.result = result; }

    /** The price as listed, before any adjustment. */
    public ItemStack m_45352_() { return baseCost; }
    /** The price the player pays now. */
    public ItemStack m_45358_() { return cost(); }
    public void m_45353_(int diff) { specialPriceDiff += diff; }
    public void resetSpecialPriceDiff() { specialPriceDiff = 0; }

    /** What the trade costs now: the base count plus the adjustment, between 1 and a full stack. */
    public ItemStack cost() {
        // Minecraft also adds a demand term, scaled by the price multiplier, to the base count.
        return baseCost.copyWithCount(Math.max(1, Math.min(baseCost.getMaxStackSize(), baseCost.m_41613_() + specialPriceDiff)));
    }
}

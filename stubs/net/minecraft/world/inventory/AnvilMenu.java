// Stand-in for Minecraft's AnvilMenu: merges enchantments or repairs, for a level cost kept in a data slot.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;

/**
 * Anvil combining with no renaming and no repair by material such as ingots, unlike Minecraft.
 */
public class AnvilMenu extends ItemCombinerMenu {
    /** Level cost of taking the result. */
    private final DataSlot f_39002_ = new DataSlot();

    public AnvilMenu(Inventory inventory) {
        super(inventory, 2);
        addDataSlot(f_39002_);
    }

    public int cost() { return f_39002_.m_6501_(); }

    /** Left item plus the right one (same item or enchanted book): prior-work penalties plus what is added. */
    @Override public void updateResult() {
        var left = inputSlots.m_8020_(0);
        var right = inputSlots.m_8020_(1);
        var out = left.m_41777_();
        int work = 0;
        if (!left.m_41619_() && !right.m_41619_()) {
            boolean book = right.m_150930_(Items.ENCHANTED_BOOK);
            if (book || right.m_150930_(left.m_41720_())) {
                if (!book && out.isDamageable() && out.damageValue() > 0) {
                    int max = out.m_41720_().maxDamage();
                    out.setDamageValue(out.damageValue() - (max - right.damageValue()) - max * 12 / 100);
                    work += 2;
                }
                for (var e : right.enchantments().entrySet()) {
                    var ench = e.getKey();
                    // Unlike Minecraft, an enchantment that conflicts with one already on the item
                    // is not rejected here.
                    if (!Enchantments.fits(ench, out.m_41720_())) { work++; continue; }
                    int have = out.enchantmentLevel(ench), add = e.getValue();
                    int level = Math.min(ench.maxLevel, have == add ? add + 1 : Math.max(have, add));
                    out.enchant(ench, level);
                    work += Math.max(1, book ? ench.rarity.anvilCost / 2 : ench.rarity.anvilCost) * level;
                }
            }
        }
        if (work <= 0) {
            f_39002_.m_6422_(0);
            resultSlots.setStack(0, ItemStack.EMPTY);
            return;
        }
        f_39002_.m_6422_(left.repairCost() + right.repairCost() + work);
        out.setRepairCost(Math.max(left.repairCost(), right.repairCost()) * 2 + 1);
        resultSlots.setStack(0, out);
    }

    /** Creative players, or players with enough levels for a cost below 40. */
    @Override protected boolean mayPickup(Player player) {
        int cost = f_39002_.m_6501_();
        return player.m_7500_() || cost > 0 && cost < 40 && player.experienceLevel >= cost;
    }

    /**
     * Unlike Minecraft, taking the result never damages or breaks the anvil.
     */
    @Override protected void onTakeOutput(Player player, ItemStack stack) {
        if (!player.m_7500_()) player.giveExperienceLevels(-f_39002_.m_6501_());
        inputSlots.setStack(0, ItemStack.EMPTY);
        inputSlots.setStack(1, ItemStack.EMPTY);
        f_39002_.m_6422_(0);
    }
}

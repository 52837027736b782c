// Stand-in for Minecraft's ResultSlot: the crafting result; taking it uses up one of each grid input.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ResultSlot extends Slot {
    private final CraftingContainer f_40162_;
    private final Player f_40163_;
    /** How many items were taken since the last craft was completed. */
    private int f_40164_;

    public ResultSlot(Player player, CraftingContainer grid, Container result, int slot) {
        super(result, slot);
        f_40163_ = player;
        f_40162_ = grid;
    }

    @Override public boolean mayPlace(ItemStack stack) { return false; }

    @Override public ItemStack remove(int amount) {
        if (!m_7993_().m_41619_()) f_40164_ += Math.min(amount, m_7993_().m_41613_());
        return super.remove(amount);
    }

    /** Completes the craft of what was taken. */
    protected void onCrafted(ItemStack stack) { f_40164_ = 0; }

    @Override public void onTakeItem(Player player, ItemStack stack) {
        onCrafted(stack);
        // Remainders such as empty buckets are lost here; Minecraft puts them back in the grid.
        for (int i = 0; i < f_40162_.m_6643_(); i++) if (!f_40162_.m_8020_(i).m_41619_()) f_40162_.removeStack(i, 1);
    }
}

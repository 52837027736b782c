// Stand-in for Minecraft's Slot: a menu's view of one container slot.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container f_40218_;
    private final int slot;

    public Slot(Container container, int slot) { f_40218_ = container; this.slot = slot; }

    public ItemStack m_7993_() { return f_40218_.m_8020_(slot); }
    public void set(ItemStack stack) { f_40218_.setStack(slot, stack); }
    public ItemStack remove(int amount) { return f_40218_.removeStack(slot, amount); }
    public boolean mayPlace(ItemStack stack) { return true; }
    public boolean mayPickup(Player player) { return true; }
    /**
     * Ignores the container's own limit; Minecraft takes the smaller of the two.
     */
    public int maxStackSize(ItemStack stack) { return stack.getMaxStackSize(); }

    /** After a player took {@code stack} out of this slot. */
    public void onTakeItem(Player player, ItemStack stack) { f_40218_.m_6596_(); }
}

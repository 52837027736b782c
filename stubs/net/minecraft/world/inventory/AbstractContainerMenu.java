// Stand-in for Minecraft's AbstractContainerMenu: the slots of an open container, clicks on them and the data sent to the client.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    private final List<DataSlot> dataSlots = new ArrayList<>();
    /** The data slot values as last broadcast to the client. */
    public final List<Integer> remoteData = new ArrayList<>();
    private ItemStack carried = ItemStack.EMPTY;

    protected Slot addSlot(Slot slot) { slots.add(slot); return slot; }
    protected void addDataSlot(DataSlot slot) { dataSlots.add(slot); remoteData.add(slot.m_6501_()); }

    /** The 27 main and then the 9 hotbar slots of the player's inventory, as vanilla menus lay them out. */
    protected void addPlayerInventory(Inventory inventory) {
        for (int i = 9; i < 36; i++) addSlot(new Slot(inventory, i));
        for (int i = 0; i < 9; i++) addSlot(new Slot(inventory, i));
    }

    public Slot m_38853_(int index) { return slots.get(index); }
    public void setCarried(ItemStack stack) { carried = stack; }

    /** Sends what changed to the client: here, records the data slot values as the client's copy. */
    public void m_38946_() { for (int i = 0; i < dataSlots.size(); i++) remoteData.set(i, dataSlots.get(i).m_6501_()); }

    /** A container of this menu changed. */
    public void m_6199_(Container container) { m_38946_(); }

    /** A menu button (enchanting option, stonecutter recipe); none here. */
    public boolean clickMenuButton(Player player, int id) { return false; }

    /** A click on slot {@code index} with mouse {@code button} (0 left, 1 right). */
    public void onSlotClick(int index, int button, ClickType type, Player player) {
        // A click outside the window (-999) drops the carried stack in vanilla; here it is
        // ignored.
        if (index < 0 || index >= slots.size()) return;
        var slot = slots.get(index);
        // Swap, clone, throw, drag and double-click are ignored here, unlike vanilla.
        if (type == ClickType.QUICK_MOVE) quickMove(player, slot);
        else if (type == ClickType.PICKUP) pickup(player, slot, button);
        m_38946_();
    }

    private void pickup(Player player, Slot slot, int button) {
        var here = slot.m_7993_();
        if (here.m_41619_()) {
            if (!carried.m_41619_() && slot.mayPlace(carried))
                slot.set(carried.split(Math.min(button == 0 ? carried.m_41613_() : 1, slot.maxStackSize(carried))));
        } else if (slot.mayPickup(player)) {
            if (carried.m_41619_()) {
                carried = slot.remove(button == 0 ? here.m_41613_() : (here.m_41613_() + 1) / 2);
                slot.onTakeItem(player, carried);
            } else if (slot.mayPlace(carried)) {
                if (ItemStack.m_150942_(here, carried)) {
                    int n = Math.min(button == 0 ? carried.m_41613_() : 1, slot.maxStackSize(carried) - here.m_41613_());
                    here.grow(n);
                    carried.m_41774_(n);
                    slot.set(here);
                } else {
                    slot.set(carried);
                    carried = here;
                }
            } else if (ItemStack.m_150942_(here, carried) && carried.m_41613_() + here.m_41613_() <= carried.getMaxStackSize()) {
                var taken = slot.remove(here.m_41613_());
                carried.grow(taken.m_41613_());
                slot.onTakeItem(player, taken);
            }
        }
    }

    /** Shift-click: the menu's own slots go to the player's inventory, the inventory's go into the menu. */
    private void quickMove(Player player, Slot from) {
        var stack = from.m_7993_();
        if (stack.m_41619_() || !from.mayPickup(player)) return;
        boolean own = !(from.f_40218_ instanceof Inventory);
        var moving = stack.m_41777_();
        for (var to : slots) {
            if (moving.m_41619_() || to == from || own != to.f_40218_ instanceof Inventory || !to.mayPlace(moving)) continue;
            var there = to.m_7993_();
            if (there.m_41619_()) { to.set(moving.split(to.maxStackSize(moving))); }
            else if (ItemStack.m_150942_(there, moving)) {
                int n = Math.min(moving.m_41613_(), to.maxStackSize(moving) - there.m_41613_());
                there.grow(n);
                moving.m_41774_(n);
                to.set(there);
            }
        }
        int moved = stack.m_41613_() - moving.m_41613_();
        if (moved > 0) from.onTakeItem(player, from.remove(moved));
    }
}

// Stand-in for Minecraft's player Inventory: 36 main slots (0-8 the hotbar), 4 armour slots and the off hand.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.function.Predicate;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int MAIN = 36, ARMOR = 4;
    public final Player f_35978_;
    /** Slots 0-35 main, 36-39 armour (feet, legs, chest, head), 40 off hand. */
    private final ItemStack[] items = new ItemStack[MAIN + ARMOR + 1];
    public int selected;
    public int changes;

    public Inventory(Player player) { f_35978_ = player; Arrays.fill(items, ItemStack.EMPTY); }

    @Override public int m_6643_() { return items.length; }
    @Override public ItemStack m_8020_(int slot) { return items[slot]; }
    @Override public void m_6596_() { changes++; }
    @Override public void setStack(int slot, ItemStack stack) { items[slot] = stack; m_6596_(); }


    /** First main slot whose stack passes the test, or -1. */
    public int findSlot(Predicate<ItemStack> test) {
        for (int i = 0; i < MAIN; i++) if (!items[i].m_41619_() && test.test(items[i])) return i;
        return -1;
    }

    /** Puts the stack into the main slots, topping up equal stacks first; what does not fit stays in it. */
    public boolean add(ItemStack stack) {
        // Vanilla tops up the selected slot and off hand first; here only main slots, from 0.
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int i = 0; i < MAIN && !stack.m_41619_(); i++) {
                var here = items[i];
                if (pass == 0 && !here.m_41619_() && ItemStack.m_150942_(here, stack)) {
                    int n = Math.min(stack.m_41613_(), here.getMaxStackSize() - here.m_41613_());
                    here.grow(n);
                    stack.m_41774_(n);
                } else if (pass == 1 && here.m_41619_()) {
                    items[i] = stack.split(stack.getMaxStackSize());
                }
            }
        }
        m_6596_();
        return stack.m_41619_();
    }
}

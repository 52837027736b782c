// Stand-in for Minecraft's Container: numbered item slots (mutators under the names the mixins give).
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int m_6643_();
    ItemStack m_8020_(int slot);
    void m_6596_();
    void setStack(int slot, ItemStack stack);

    /** Takes up to {@code amount} from a slot. */
    default ItemStack removeStack(int slot, int amount) {
        var taken = m_8020_(slot).split(amount);
        if (!taken.m_41619_()) m_6596_();
        return taken;
    }

    default ItemStack removeStack(int slot) {
        var stack = m_8020_(slot);
        setStack(slot, ItemStack.EMPTY);
        return stack;
    }

    default void clear() { for (int i = 0; i < m_6643_(); i++) setStack(i, ItemStack.EMPTY); }

    default boolean isEmpty() {
        for (int i = 0; i < m_6643_(); i++) if (!m_8020_(i).m_41619_()) return false;
        return true;
    }
}

// Stand-in for Minecraft's ItemCombinerMenu: input slots combined into one result (anvil, smithing table).
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Input changes recompute the result; unlike Minecraft's constructor, which also takes a menu
 * type, container id and level access, this takes only inventory and input count.
 */
public abstract class ItemCombinerMenu extends AbstractContainerMenu {
    protected final Player player;
    protected final Container inputSlots;
    protected final ResultContainer resultSlots = new ResultContainer();

    protected ItemCombinerMenu(Inventory inventory, int inputs) {
        player = inventory.f_35978_;
        inputSlots = new SimpleContainer(inputs) {
            @Override public void m_6596_() { super.m_6596_(); m_6199_(this); }
        };
        for (int i = 0; i < inputs; i++) addSlot(new Slot(inputSlots, i));
        addSlot(new Slot(resultSlots, 0) {
            @Override public boolean mayPlace(ItemStack stack) { return false; }
            @Override public boolean mayPickup(Player taker) { return ItemCombinerMenu.this.mayPickup(taker); }
            @Override public void onTakeItem(Player taker, ItemStack stack) { onTakeOutput(taker, stack); }
        });
        addPlayerInventory(inventory);
    }

    /** Recomputes the result from the inputs. */
    public abstract void updateResult();

    protected abstract void onTakeOutput(Player player, ItemStack stack);

    protected boolean mayPickup(Player player) { return true; }

    @Override public void m_6199_(Container container) {
        if (container == inputSlots) updateResult();
        super.m_6199_(container);
    }
}

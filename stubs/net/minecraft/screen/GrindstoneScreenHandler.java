// Stand-in for Minecraft's grindstone menu: strips enchantments (or merges two damaged items) and pays back experience.
package net.minecraft.screen;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

// The anonymous classes keep vanilla's order: $1 the inputs, $2 and $3 the input slots, $4 the result slot.
public class GrindstoneScreenHandler extends AbstractContainerMenu {
    final Container input = new SimpleContainer(2) {
        @Override public void m_6596_() { super.m_6596_(); m_6199_(this); }
    };
    final Container result = new ResultContainer();

    public GrindstoneScreenHandler(Inventory inventory) {
        addSlot(new Slot(input, 0) { @Override public boolean mayPlace(ItemStack stack) { return grindable(stack); } });
        addSlot(new Slot(input, 1) { @Override public boolean mayPlace(ItemStack stack) { return grindable(stack); } });
        addSlot(new Slot(result, 0) {
            @Override public boolean mayPlace(ItemStack stack) { return false; }

            /** Pays the experience of the removed enchantments and uses up the inputs. */
            @Override public void onTakeItem(Player player, ItemStack stack) {
                // Experience goes straight to the player here; Minecraft drops it as orbs at the
                // grindstone.
                player.addExperience(getExperience(player.m_9236_()));
                input.setStack(0, ItemStack.EMPTY);
                input.setStack(1, ItemStack.EMPTY);
            }

            /** Half the enchantments' minimum costs, up to double that at random. */
            private int getExperience(Level world) {
                int xp = enchantmentXp(input.m_8020_(0)) + enchantmentXp(input.m_8020_(1));
                if (xp <= 0) return 0;
                int half = (int) Math.ceil(xp / 2.0);
                return half + world.random().m_188503_(half);
            }
        });
        addPlayerInventory(inventory);
    }

    private static boolean grindable(ItemStack stack) { return stack.isDamageable() || stack.isEnchanted(); }

    private static int enchantmentXp(ItemStack stack) {
        int xp = 0;
        for (var e : stack.enchantments().entrySet()) if (!e.getKey().curse) xp += e.getKey().minCost(e.getValue());
        return xp;
    }

    @Override public void m_6199_(Container container) {
        if (container == input) result.setStack(0, updateResult(input.m_8020_(0), input.m_8020_(1)));
        super.m_6199_(container);
    }

    /** Two of the same damageable item merge their durability (+5%); one item loses its non-curse enchantments. */
    private static ItemStack updateResult(ItemStack a, ItemStack b) {
        if (a.m_41619_() && b.m_41619_()) return ItemStack.EMPTY;
        ItemStack out;
        if (!a.m_41619_() && !b.m_41619_()) {
            if (!a.m_150930_(b.m_41720_()) || !a.isDamageable()) return ItemStack.EMPTY;
            int max = a.m_41720_().maxDamage();
            out = new ItemStack(a.m_41720_());
            out.setDamageValue(max - ((max - a.damageValue()) + (max - b.damageValue()) + max * 5 / 100));
        } else {
            var one = a.m_41619_() ? b : a;
            if (one.enchantments().keySet().stream().noneMatch(e -> !e.curse)) return ItemStack.EMPTY;
            out = new ItemStack(one.m_41720_(), one.m_41613_());
            out.setDamageValue(one.damageValue());
        }
        for (var s : new ItemStack[] {a, b}) s.enchantments().forEach((e, l) -> { if (e.curse) out.enchant(e, l); });
        return out;
    }
}

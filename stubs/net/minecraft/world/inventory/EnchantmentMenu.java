// Stand-in for Minecraft's EnchantmentMenu: the enchanting table's three level costs and rolls, from its bookshelves.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.item.enchantment.Enchantments;

/**
 * Enchanting table menu; unlike Minecraft, whether an item can be enchanted and how strong its
 * rolls are ignore the item's enchantability.
 */
public class EnchantmentMenu extends AbstractContainerMenu {
    /** Item (0) and lapis (1). */
    private final Container enchantSlots = new SimpleContainer(2) {
        @Override public void m_6596_() { super.m_6596_(); m_6199_(this); }
    };
    private final RandomSource random = new RandomSource();
    private final Player player;
    private final int bookshelves;
    /** Level cost of each option; 0 when unavailable. */
    public final int[] f_39446_ = new int[3];
    /** The first enchantment each option would give, shown as a clue. */
    public final EnchantmentInstance[] clues = new EnchantmentInstance[3];

    /** A table with {@code bookshelves} bookshelves around it (15 count at most). */
    public EnchantmentMenu(Inventory inventory, int bookshelves) {
        this.bookshelves = Math.min(15, bookshelves);
        player = inventory.f_35978_;
        addSlot(new Slot(enchantSlots, 0) { @Override public int maxStackSize(ItemStack stack) { return 1; } });
        addSlot(new Slot(enchantSlots, 1) { @Override public boolean mayPlace(ItemStack stack) { return stack.m_150930_(Items.LAPIS_LAZULI); } });
        addPlayerInventory(inventory);
        for (int i = 0; i < 3; i++) addDataSlot(DataSlot.shared(f_39446_, i));
    }

    @Override public void m_6199_(Container container) { onContentChanged(container); }

    /** Rolls the three costs (vanilla's formula over the bookshelf count) and their clues. */
    public void onContentChanged(Container container) {
        if (container != enchantSlots) return;
        var stack = container.m_8020_(0);
        boolean enchantable = !stack.m_41619_() && !stack.isEnchanted()
                && Enchantments.ALL.stream().anyMatch(e -> !e.curse && Enchantments.fits(e, stack.m_41720_()));
        random.setSeed(player.enchantmentSeed);
        for (int i = 0; i < 3; i++) {
            int roll = random.m_188503_(8) + 1 + (bookshelves >> 1) + random.m_188503_(bookshelves + 1);
            int cost = i == 0 ? Math.max(roll / 3, 1) : i == 1 ? roll * 2 / 3 + 1 : Math.max(roll, bookshelves * 2);
            f_39446_[i] = enchantable && cost >= i + 1 ? cost : 0;
        }
        for (int i = 0; i < 3; i++) {
            var rolled = f_39446_[i] > 0 ? generateEnchantments(stack, i, f_39446_[i]) : List.<EnchantmentInstance>of();
            clues[i] = rolled.isEmpty() ? null : rolled.get(0);
        }
        m_38946_();
    }

    /** The enchantments option {@code slot} gives at enchanting power {@code level} (vanilla's selection, plainly). */
    public List<EnchantmentInstance> generateEnchantments(ItemStack stack, int slot, int level) {
        random.setSeed(player.enchantmentSeed + slot);
        int power = level + 1 + random.m_188503_(3) + random.m_188503_(3);
        power = Math.max(1, Math.round(power + power * (random.m_188501_() + random.m_188501_() - 1.0F) * 0.15F));
        var available = new ArrayList<EnchantmentInstance>();
        for (var e : Enchantments.ALL) {
            // Only curses are skipped; Minecraft also leaves out treasure enchantments such as
            // Mending.
            if (e.curse || !Enchantments.fits(e, stack.m_41720_())) continue;
            for (int l = e.maxLevel; l >= 1; l--) {
                if (power >= e.minCost(l) && power <= e.maxCost(l)) { available.add(new EnchantmentInstance(e, l)); break; }
            }
        }
        var chosen = new ArrayList<EnchantmentInstance>();
        while (!available.isEmpty()) {
            int total = available.stream().mapToInt(x -> x.enchantment().rarity.weight).sum();
            int pick = random.m_188503_(total);
            // Only the chosen entry leaves the pool; Minecraft also drops candidates incompatible
            // with it, so conflicting enchantments can both be rolled here.
            for (var x : available) if ((pick -= x.enchantment().rarity.weight) < 0) { chosen.add(x); available.remove(x); break; }
            if (random.m_188503_(50) > power) break;
            power /= 2;
        }
        if (stack.m_150930_(Items.BOOK) && chosen.size() > 1) chosen.remove(random.m_188503_(chosen.size()));
        return chosen;
    }

    /** Enchants with option {@code id}: needs its cost in levels and id+1 lapis; pays id+1 levels (which rerolls the seed). */
    @Override public boolean clickMenuButton(Player player, int id) {
        if (id < 0 || id > 2 || f_39446_[id] <= 0) return false;
        var stack = enchantSlots.m_8020_(0);
        var lapis = enchantSlots.m_8020_(1);
        if (!player.m_7500_() && (lapis.m_41613_() < id + 1 || player.experienceLevel < f_39446_[id])) return false;
        var rolled = generateEnchantments(stack, id, f_39446_[id]);
        if (rolled.isEmpty()) return false;
        // Unlike Minecraft, no enchant statistic, advancement trigger or table sound follows.
        player.applyEnchantmentCosts(stack, id + 1);
        var out = stack.m_150930_(Items.BOOK) ? new ItemStack(Items.ENCHANTED_BOOK) : stack;
        rolled.forEach(x -> out.enchant(x.enchantment(), x.level()));
        if (!player.m_7500_()) lapis.m_41774_(id + 1);
        enchantSlots.setStack(0, out);
        return true;
    }
}

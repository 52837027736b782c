// Stand-in for Minecraft's ItemStack: an item and a count, with damage, enchantments and prior-work cost as its tag.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.state.BlockState;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    private int count, damage, repairCost;
    private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

    public ItemStack(Item item) { this(item, 1); }
    public ItemStack(Item item, int count) { this.item = item; this.count = count; }

    public boolean m_41619_() { return item == null || item == Items.AIR || count <= 0; }
    public Item m_41720_() { return m_41619_() ? Items.AIR : item; }
    public boolean m_150930_(Item other) { return m_41720_() == other; }
    public int m_41613_() { return m_41619_() ? 0 : count; }
    public void m_41764_(int count) { this.count = count; }
    public void grow(int amount) { count += amount; }
    public void m_41774_(int amount) { count -= amount; }
    public int getMaxStackSize() { return m_41720_().maxStackSize(); }

    public ItemStack m_41777_() { return m_41619_() ? EMPTY : copyWithCount(count); }

    public ItemStack copyWithCount(int n) {
        var copy = new ItemStack(item, n);
        copy.damage = damage; copy.repairCost = repairCost; copy.enchantments.putAll(enchantments);
        return copy;
    }

    /** Takes up to {@code amount} off this stack into a new one. */
    public ItemStack split(int amount) {
        int n = Math.min(amount, m_41613_());
        if (n <= 0) return EMPTY;
        var part = copyWithCount(n);
        m_41774_(n);
        return part;
    }

    /** Equal in item, count and tag (vanilla matches). */
    public static boolean m_41728_(ItemStack a, ItemStack b) {
        return a.m_41619_() && b.m_41619_() || a.m_41613_() == b.m_41613_() && m_150942_(a, b);
    }

    /** Same item and tag, any count (vanilla isSameItemSameTags). */
    public static boolean m_150942_(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_() && a.damage == b.damage && a.repairCost == b.repairCost
                && Objects.equals(a.enchantments, b.enchantments);
    }

    public float m_41691_(BlockState state) { return m_41720_().getDestroySpeed(this, state); }

    // Durability: damage counts up to the item's max damage, when the stack breaks.
    public boolean isDamageable() { return m_41720_().maxDamage() > 0; }
    public int damageValue() { return damage; }
    public void setDamageValue(int damage) { this.damage = Math.max(0, damage); }

    /** Wears the stack by {@code amount} for {@code entity}; when it breaks, {@code onBreak} runs and the stack shrinks. */
    public <T extends LivingEntity> void damage(int amount, T entity, Consumer<T> onBreak) {
        if (!isDamageable() || entity instanceof Player player && player.m_7500_() || amount <= 0) return;
        // Unbreaking is ignored here; in Minecraft it can skip the wear.
        damage += amount;
        if (damage >= m_41720_().maxDamage()) {
            onBreak.accept(entity);
            m_41774_(1);
            damage = 0;
        }
    }

    public Map<Enchantment, Integer> enchantments() { return enchantments; }
    public int enchantmentLevel(Enchantment enchantment) { return enchantments.getOrDefault(enchantment, 0); }
    public void enchant(Enchantment enchantment, int level) { enchantments.put(enchantment, level); }
    public boolean isEnchanted() { return !enchantments.isEmpty(); }
    public int repairCost() { return repairCost; }
    public void setRepairCost(int cost) { repairCost = cost; }

    @Override public String toString() { return m_41613_() + " " + m_41720_(); }
}

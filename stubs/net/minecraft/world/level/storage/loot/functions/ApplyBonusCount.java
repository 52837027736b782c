// Stand-in for Minecraft's ApplyBonusCount: the ore-drops Fortune formula, by the tool's enchantment level.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public class ApplyBonusCount implements LootItemFunction {
    private final Enchantment f_79899_;

    public ApplyBonusCount(Enchantment enchantment) { f_79899_ = enchantment; }

    /** With level L, multiplies the count by 1 + max(0, random(L + 2) - 1). */
    @Override public ItemStack process(ItemStack stack, LootContext context) {
        var tool = context.m_78953_(LootContextParams.f_81463_);
        int level = tool == null ? 0 : tool.enchantmentLevel(f_79899_);
        if (level > 0) stack.m_41764_(stack.m_41613_() * (Math.max(0, context.m_230907_().m_188503_(level + 2) - 1) + 1));
        return stack;
    }
}

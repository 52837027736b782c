// Stand-in for Minecraft's LootingEnchantFunction: a killer's Looting adds a random amount per level.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public class LootingEnchantFunction implements LootItemFunction {
    private final float min, max;

    /** Each Looting level adds between {@code min} and {@code max} (rounded). */
    public LootingEnchantFunction(float min, float max) { this.min = min; this.max = max; }

    @Override public ItemStack process(ItemStack stack, LootContext context) {
        if (!(context.m_78953_(LootContextParams.f_81458_) instanceof LivingEntity killer)) return stack;
        int looting = killer.m_21205_().enchantmentLevel(Enchantments.LOOTING);
        // Unlike Minecraft's function, no limit caps the grown count.
        if (looting > 0) stack.grow(Math.round(looting * (min + context.m_230907_().m_188501_() * (max - min))));
        return stack;
    }
}

// Stand-in for Minecraft's LootPool: entries drawn by weight, a number of rolls times.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntry;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;

public class LootPool {
    private final LootPoolEntryContainer[] f_79023_;
    private final int minRolls, maxRolls;

    public LootPool(int minRolls, int maxRolls, LootPoolEntryContainer... entries) {
        f_79023_ = entries; this.minRolls = minRolls; this.maxRolls = maxRolls;
    }

    /** Rolls between the minimum and maximum number of times. */
    public void addRandomItems(Consumer<ItemStack> output, LootContext context) {
        // This stub has no luck bonus rolls, conditions or pool functions, unlike Minecraft's
        // LootPool.
        int rolls = minRolls + context.m_230907_().m_188503_(maxRolls - minRolls + 1);
        for (int i = 0; i < rolls; i++) supplyOnce(output, context);
    }

    /** One roll: expands the entries and draws one choice by weight. */
    private void supplyOnce(Consumer<ItemStack> output, LootContext context) {
        var choices = new ArrayList<LootPoolEntry>();
        int total = 0;
        for (var entry : f_79023_) {
            entry.m_6562_(context, choice -> { if (choice.m_7067_(context.m_78945_()) > 0) choices.add(choice); });
        }
        for (var choice : choices) total += choice.m_7067_(context.m_78945_());
        if (total <= 0) return;
        int pick = context.m_230907_().m_188503_(total);
        for (var choice : choices) {
            if ((pick -= choice.m_7067_(context.m_78945_())) < 0) { choice.m_6941_(output, context); return; }
        }
    }
}

/*
 * Loot pool entry type that reports through slx$valuable whether it counts as valuable.
 */
package com.prinonix;

import net.minecraft.world.level.storage.loot.entries.LootPoolEntry;

public interface ValuedLootChoice extends LootPoolEntry {
    boolean slx$valuable();
}

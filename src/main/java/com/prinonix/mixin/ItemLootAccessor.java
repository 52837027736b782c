/*
 * Exposes the private item field of a single-item loot entry through slx$item().
 */
package com.prinonix.mixin;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.storage.loot.entries.LootItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(LootItem.class)
public interface ItemLootAccessor {
    @Accessor("item") Item slx$item();
}

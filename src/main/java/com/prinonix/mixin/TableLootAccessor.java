/*
 * Exposes the id field of LootTableReference through slx$id, which ValuedLootMixin uses to
 * recognise the fishing treasure table.
 */
package com.prinonix.mixin;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.entries.LootTableReference;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(LootTableReference.class)
public interface TableLootAccessor {
    @Accessor("id")
    ResourceLocation slx$id();
}

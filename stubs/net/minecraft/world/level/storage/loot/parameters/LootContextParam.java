// Stand-in for Minecraft's LootContextParam: a typed key for a value a loot context may carry.
package net.minecraft.world.level.storage.loot.parameters;

public record LootContextParam<T>(String name) {}

// Stand-in for Minecraft's Biome: known here only by its registry key.
package net.minecraft.world.level.biome;

import net.minecraft.resources.ResourceKey;

public record Biome(ResourceKey<Biome> key) {}

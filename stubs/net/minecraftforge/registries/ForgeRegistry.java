// Stand-in for Forge's ForgeRegistry: a Forge registry over a vanilla one, with id aliases.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<T> {
    private final MappedRegistry<T> registry;
    private final Map<ResourceLocation, ResourceLocation> aliases = new HashMap<>();

    ForgeRegistry(MappedRegistry<T> registry) { this.registry = registry; }

    public ResourceKey<? extends Registry<T>> getRegistryKey() { return registry.m_123023_(); }

    public void addAlias(ResourceLocation from, ResourceLocation to) { aliases.put(from, to); }

    /** The value under id, following an alias when id itself is not registered. */
    public T getValue(ResourceLocation id) {
        T value = registry.get(id);
        return value != null || !aliases.containsKey(id) ? value : registry.get(aliases.get(id));
    }
}

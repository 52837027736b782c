// Stand-in for Minecraft's MappedRegistry: the id <-> value maps of one registry.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    /** Adds an entry; an id or value registered twice is refused, as vanilla does. */
    public T register(ResourceLocation id, T value) {
        if (byId.containsKey(id) || byValue.containsKey(value)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.m_135782_());
        byId.put(id, value);
        byValue.put(value, id);
        return value;
    }

    public ResourceKey<? extends Registry<T>> m_123023_() { return key; }
    public ResourceLocation m_7981_(T value) { return byValue.get(value); }
    public T m_7745_(ResourceLocation id) { return get(id); }

    // Look-ups by the names the legacy-id mixin targets.
    public T get(ResourceLocation id) { return id == null ? null : byId.get(id); }
    public boolean containsId(ResourceLocation id) { return byId.containsKey(id); }
    public T get(ResourceKey<T> key) { return key == null ? null : byId.get(key.m_135782_()); }
    public Optional<Holder<T>> getEntry(ResourceKey<T> key) { return holder(key); }
    public boolean contains(ResourceKey<T> key) { return byId.containsKey(key.m_135782_()); }

    /**
     * This stub compares only the key's location, so a same-named key from another registry still
     * matches; Minecraft's registry matches the whole key.
     */
    protected Optional<Holder<T>> holder(ResourceKey<T> key) {
        T value = byId.get(key.m_135782_());
        return value == null ? Optional.empty() : Optional.of(Holder.of(key, value));
    }
}

// Stand-in for Forge's RegisterEvent: posted once per registry so mods add their entries to it.
package net.minecraftforge.registries;

import java.util.function.Consumer;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
    public interface RegisterHelper<T> {
        void register(ResourceLocation id, T value);
    }

    private final MappedRegistry<?> registry;

    public RegisterEvent(MappedRegistry<?> registry) { this.registry = registry; }

    public ResourceKey<? extends Registry<?>> getRegistryKey() { return registry.m_123023_(); }

    /** Runs the consumer only when this event is for the registry under key. */
    @SuppressWarnings("unchecked")
    public <T> void register(ResourceKey<? extends Registry<T>> key, Consumer<RegisterHelper<T>> consumer) {
        if (key.equals(registry.m_123023_())) consumer.accept(((MappedRegistry<T>) registry)::register);
    }
}

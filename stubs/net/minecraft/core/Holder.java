// Stand-in for Minecraft's Holder: a value with the registry key it was found under.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    Optional<ResourceKey<T>> m_203543_();
    T value();
    default T m_203334_() { return value(); }

    static <T> Holder<T> of(ResourceKey<T> key, T value) {
        return new Holder<>() {
            public Optional<ResourceKey<T>> m_203543_() { return Optional.ofNullable(key); }
            public T value() { return value; }
        };
    }
}

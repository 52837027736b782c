// Stand-in for Forge's NamespacedWrapper: the vanilla-registry face of a Forge registry (items, blocks).
package net.minecraftforge.registries;

import java.util.Optional;
import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

public class NamespacedWrapper<T> extends MappedRegistry<T> {
    public NamespacedWrapper(ResourceKey<? extends Registry<T>> key) { super(key); }

    /** Holder look-up by key (the target of ForgeLegacyContentIdsMixin). */
    public Optional<Holder<T>> m_203636_(ResourceKey<T> key) { return holder(key); }
}

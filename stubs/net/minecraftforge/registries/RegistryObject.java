// Stand-in for Forge's RegistryObject: a registry entry filled in once its registry event has run.
package net.minecraftforge.registries;

import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private T value;

    RegistryObject(ResourceLocation id) { this.id = id; }

    /**
     * Takes the value; Forge's of looks the id up in a registry.
     */
    public static <T> RegistryObject<T> of(ResourceLocation id, T value) {
        var object = new RegistryObject<T>(id);
        object.value = value;
        return object;
    }

    void set(T value) { this.value = value; }

    public ResourceLocation getId() { return id; }

    public T get() {
        if (value == null) throw new NullPointerException("Registry Object not present: " + id);
        return value;
    }
}

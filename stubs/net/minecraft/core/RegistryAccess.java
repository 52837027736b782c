// Stand-in for Minecraft's RegistryAccess: the registries a level hands to recipes (all built in here).
package net.minecraft.core;

public interface RegistryAccess {
    RegistryAccess BUILT_IN = new RegistryAccess() {};
}

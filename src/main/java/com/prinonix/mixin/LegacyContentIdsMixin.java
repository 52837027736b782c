/*
 * Rewrites lookup arguments on every mapped registry so that some prinonix-namespace ids resolve
 * as skillx ids. These are reset_scroll in the item registry and warden_head in the item and block
 * registries. Identifier lookups and registry-key lookups both pass through slx$canonical, and all
 * other ids are returned as they came.
 */
package com.prinonix.mixin;

import net.minecraft.core.MappedRegistry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/** Maps legacy prinonix ids of renamed items and blocks to the skillx namespace. */
@Mixin(MappedRegistry.class)
public abstract class LegacyContentIdsMixin {
    @Shadow public abstract ResourceKey<?> m_123023_();

    /**
     * For example, prinonix:warden_head in minecraft:block becomes skillx:warden_head, while
     * prinonix:reset_scroll in minecraft:block stays unchanged. A null id is returned as null.
     */
    private ResourceLocation slx$canonical(ResourceLocation id) {
        if (id == null || !id.m_135827_().equals("prinonix")) return id;
        // Which registry this is comes from the registry's own key, compared as text.
        String registry = m_123023_().m_135782_().toString();
        boolean item = registry.equals("minecraft:item");
        boolean block = registry.equals("minecraft:block");
        if ((item && id.m_135815_().equals("reset_scroll"))
                || ((item || block) && id.m_135815_().equals("warden_head"))) {
            return new ResourceLocation("skillx", id.m_135815_());
        }
        return id;
    }

    /**
     * Applied at HEAD of the lookups so saved worlds holding prinonix ids resolve to the
     * skillx entries.
     */
    @ModifyVariable(method = { "get(Lnet/minecraft/util/Identifier;)Ljava/lang/Object;", "containsId" },
            at = @At("HEAD"), argsOnly = true)
    private ResourceLocation slx$legacyId(ResourceLocation id) { return slx$canonical(id); }

    @ModifyVariable(method = { "get(Lnet/minecraft/registry/RegistryKey;)Ljava/lang/Object;",
            "getEntry(Lnet/minecraft/registry/RegistryKey;)Ljava/util/Optional;", "contains" },
            at = @At("HEAD"), argsOnly = true)
    private ResourceKey<?> slx$legacyKey(ResourceKey<?> key) {
        ResourceLocation id = slx$canonical(key.m_135782_());
        // Unchanged ids return the original key. Otherwise a new key is built in the same
        // registry, taken from the key's registry location, with the skillx id.
        return id.equals(key.m_135782_()) ? key : ResourceKey.m_135785_(ResourceKey.m_135788_(key.m_211136_()), id);
    }
}

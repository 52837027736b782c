/*
 * Remaps old content ids before Forge's NamespacedWrapper.m_203636_ handles them.
 * prinonix:reset_scroll in the item registry, and prinonix:warden_head in the item or block
 * registry, are rewritten to the same path under the skillx namespace. Every other key is returned
 * unchanged.
 */
package com.prinonix.mixin;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(targets = "net.minecraftforge.registries.NamespacedWrapper", remap = false)
public abstract class ForgeLegacyContentIdsMixin {
    @ModifyVariable(method = "m_203636_", at = @At("HEAD"), argsOnly = true,
            remap = false)
    private ResourceKey<?> slx$legacyHolder(ResourceKey<?> key) {
        ResourceLocation id = key.m_135782_();
        String registry = key.m_211136_().toString();
        // The registry is matched by its id string, so only the item and block registries can be
        // remapped.
        boolean item = registry.equals("minecraft:item");
        boolean block = registry.equals("minecraft:block");
        if (id.m_135827_().equals("prinonix") && ((item && id.m_135815_().equals("reset_scroll"))
                || ((item || block) && id.m_135815_().equals("warden_head")))) {
            // Rebuilds the key in the same registry, e.g. prinonix:warden_head in minecraft:block
            // becomes skillx:warden_head in minecraft:block.
            return ResourceKey.m_135785_(ResourceKey.m_135788_(key.m_211136_()),
                    new ResourceLocation("skillx", id.m_135815_()));
        }
        return key;
    }
}

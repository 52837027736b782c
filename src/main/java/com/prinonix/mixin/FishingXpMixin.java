/*
 * Wraps the entity spawn inside FishingHook.use so that a server player is rewarded for each item
 * entity that actually spawns. The third argument to ProductiveRewards.caught is true only for the
 * first reward on this hook, and slx$catchAwarded records that it has happened.
 */
package com.prinonix.mixin;

import com.prinonix.ProductiveRewards;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(FishingHook.class)
public abstract class FishingXpMixin {
    @Unique private boolean slx$catchAwarded;

    @Redirect(method = "use", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/World;spawnEntity(Lnet/minecraft/entity/Entity;)Z"))
    private boolean slx$successfulCatch(Level world, Entity entity) {
        // The original spawn still runs and its result is returned, so use sees the same outcome.
        boolean spawned = world.m_7967_(entity);
        FishingHook hook = (FishingHook) (Object) this;
        // No reward when the spawn fails, the entity is not an ItemEntity, the hook's m_213877_ is
        // true, or m_37168_ is not a ServerPlayer.
        if (spawned && entity instanceof ItemEntity item
                && !hook.m_213877_() && hook.m_37168_() instanceof ServerPlayer player) {
            ProductiveRewards.caught(player, item.m_32055_(), !slx$catchAwarded);
            slx$catchAwarded = true;
        }
        return spawned;
    }
}

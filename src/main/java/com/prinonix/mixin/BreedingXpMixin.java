/*
 * Rewards the player behind a breeding. At the head of breed, it checks the pair and stores a
 * player from either parent's m_27592_ in slx$breeder. At return, it reports the species id to
 * ProductiveRewards.bred only if neither parent still reports m_27593_, then clears the field. The
 * field carries the player from HEAD to RETURN of the same call.
 */
package com.prinonix.mixin;

import com.prinonix.ProductiveRewards;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.animal.Animal;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Animal.class)
public abstract class BreedingXpMixin {
    @Unique private ServerPlayer slx$breeder;

    @Inject(method = "breed(Lnet/minecraft/server/world/ServerWorld;Lnet/minecraft/entity/passive/AnimalEntity;Lnet/minecraft/entity/passive/PassiveEntity;)V", at = @At("HEAD"))
    private void slx$capture(ServerLevel world, Animal mate, AgeableMob offspring, CallbackInfo callback) {
        Animal first = (Animal) (Object) this;
        // Cleared first, so an early return below leaves no player from an earlier breed call.
        slx$breeder = null;
        // Skips breeding an animal with itself, pairs where either animal's m_6162_ is true, and
        // pairs where either animal lacks m_27593_ at the start.
        if (first == mate || first.m_6162_() || mate.m_6162_()
                || !first.m_27593_() || !mate.m_27593_()) return;
        ServerPlayer player = first.m_27592_();
        // Falls back to the mate's player; if both are null the field stays null and RETURN awards
        // nothing.
        if (player == null) player = mate.m_27592_();
        slx$breeder = player;
    }

    @Inject(method = "breed(Lnet/minecraft/server/world/ServerWorld;Lnet/minecraft/entity/passive/AnimalEntity;Lnet/minecraft/entity/passive/PassiveEntity;)V", at = @At("RETURN"))
    private void slx$completed(ServerLevel world, Animal mate, AgeableMob offspring, CallbackInfo callback) {
        if (slx$breeder == null) return;
        Animal first = (Animal) (Object) this;
        // The award needs both parents to have lost m_27593_ during breed, and the id is the
        // registry key of this animal's type.
        if (!first.m_27593_() && !mate.m_27593_())
            ProductiveRewards.bred(slx$breeder, BuiltInRegistries.f_256780_.m_7981_(first.m_6095_()).toString());
        // Cleared after each call so the next breed starts with no player.
        slx$breeder = null;
    }
}

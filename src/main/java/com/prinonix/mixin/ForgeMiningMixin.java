/*
 * Fires the ForgeEvents AFTER break callbacks when a server player's tryBreakBlock succeeds. HEAD
 * captures the block state and block entity at the position before the break can change them.
 * RETURN passes them, with the level, player and position, to each callback when the method
 * returned true. Both hooks must run for the same call, since the fields carry the captured values
 * between them.
 */
package com.prinonix.mixin;

import com.prinonix.forge.ForgeEvents;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ServerPlayerGameMode.class)
public abstract class ForgeMiningMixin {
    @Shadow @Final protected ServerPlayer f_9245_;
    /**
     * Written by slx$before and read by slx$after; each tryBreakBlock call overwrites the previous
     * call's values.
     */
    @Unique private BlockState slx$state;
    @Unique private BlockEntity slx$blockEntity;

    @Inject(method = "tryBreakBlock", at = @At("HEAD"))
    private void slx$before(BlockPos pos, CallbackInfoReturnable<Boolean> info) {
        slx$state = f_9245_.m_9236_().m_8055_(pos);
        slx$blockEntity = f_9245_.m_9236_().m_7702_(pos);
    }

    @Inject(method = "tryBreakBlock", at = @At("RETURN"))
    private void slx$after(BlockPos pos, CallbackInfoReturnable<Boolean> info) {
        // A false return fires no callbacks, even though the state was captured at HEAD.
        if (!info.getReturnValueZ()) return;
        for (ForgeEvents.Break callback : ForgeEvents.PlayerBlockBreakEvents.AFTER.callbacks)
            callback.accept(f_9245_.m_9236_(), f_9245_, pos, slx$state, slx$blockEntity);
    }
}

/*
 * After a block item's place call returns, records the placed position in the server's
 * ProgressStore through markPlaced. The position key comes from PrinoNix.blockKey for the
 * context's level and position. This happens only when the placer is a ServerPlayer and the
 * result's m_19077_ is true.
 */
package com.prinonix.mixin;

import com.prinonix.ProgressStore;
import com.prinonix.PrinoNix;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.context.BlockPlaceContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BlockItem.class)
public abstract class BlockPlacementMixin {
    @Inject(method = "place", at = @At("RETURN"))
    private void slx$placed(BlockPlaceContext context, CallbackInfoReturnable<InteractionResult> callback) {
        // Client-side calls never see a ServerPlayer, so marking happens only on the server; a
        // result whose m_19077_ is false records nothing.
        if (callback.getReturnValue().m_19077_()
                && context.m_43723_() instanceof ServerPlayer player) {
            ProgressStore.get(player.f_8924_).markPlaced(
                    PrinoNix.blockKey(context.m_43725_(), context.m_8083_()));
        }
    }
}

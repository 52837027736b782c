/*
 * Adjusts two Player behaviours. On the server, positive amounts passed to addExperience are
 * rewritten through the player's progress object. Block breaking speed rises with the EXPERTISE
 * attribute when m_21205_ yields a DiggerItem whose m_41691_ value for the block exceeds 1.
 */
package com.prinonix.mixin;

import com.prinonix.ProgressStore;
import com.prinonix.PrinoNix;
import com.prinonix.core.Attribute;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Player.class)
public abstract class PlayerStatsMixin {
    @ModifyVariable(method = "addExperience", at = @At("HEAD"), argsOnly = true)
    private int slx$xp(int amount) {
        // Zero or negative amounts pass through untouched, so only gains reach vanillaXp.
        if (amount <= 0) return amount;
        if ((Object) this instanceof ServerPlayer player) {
            int result = PrinoNix.progress(player).vanillaXp(amount);
            // The store call runs after vanillaXp, and the rewritten amount is returned only once
            // it has finished.
            ProgressStore.get(player.f_8924_).m_77762_();
            return result;
        }
        // Players that are not ServerPlayer keep the original amount.
        return amount;
    }

    @Inject(method = "getBlockBreakingSpeed", at = @At("RETURN"), cancellable = true)
    private void slx$tools(BlockState state, CallbackInfoReturnable<Float> info) {
        Player player = (Player) (Object) this;
        ItemStack tool = player.m_21205_();
        if (tool.m_41720_() instanceof DiggerItem && tool.m_41691_(state) > 1.0f) {
            // Each EXPERTISE point adds 1.5 percent, so at a value of 20 the returned speed is
            // multiplied by 1.3.
            info.setReturnValue(info.getReturnValue()
                    * (1.0f + PrinoNix.value(player, Attribute.EXPERTISE) * 0.015f));
        }
    }
}

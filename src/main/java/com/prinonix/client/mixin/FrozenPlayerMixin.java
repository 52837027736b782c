/*
 * While SkillLevelingClient.frozen is set, skips the local player's move entirely, after passing
 * Vec3.f_82478_ to m_20256_ and setting f_19789_ to 0.
 */
package com.prinonix.client.mixin;

import com.prinonix.client.SkillLevelingClient;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LocalPlayer.class)
public abstract class FrozenPlayerMixin {
    @Inject(method= "move", at= @At("HEAD"), cancellable= true)
    private void slx$stationaryCamera(CallbackInfo ci) {
        if (SkillLevelingClient.frozen) {
            // The double cast through Object lets the mixin refer to the instance as the
            // LocalPlayer it is merged into.
            var player = (LocalPlayer)(Object)this;
            player.m_20256_(Vec3.f_82478_);
            player.f_19789_ = 0.0F;
            ci.cancel();
        }
    }
}

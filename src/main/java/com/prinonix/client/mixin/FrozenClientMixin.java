/*
 * While SkillLevelingClient.frozen is set, blocks the client's interaction entry points at their
 * start. Opening a container, character or confirm screen is cancelled, attacks report false, and
 * item use, item pick and block breaking are skipped. Once the flag clears, each method runs
 * normally again.
 */
package com.prinonix.client.mixin;

import com.prinonix.client.CharacterScreen;
import com.prinonix.client.SkillLevelingClient;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Minecraft.class)
public abstract class FrozenClientMixin {
    @Inject(method= "setScreen", at= @At("HEAD"), cancellable= true)
    private void slx$noInventory(Screen screen, CallbackInfo ci) {
        // A null screen, which closes the current one, still goes through, as does any other
        // screen type, so a frozen player can still close menus.
        if (SkillLevelingClient.frozen && (screen instanceof AbstractContainerScreen || screen instanceof CharacterScreen || screen instanceof ConfirmScreen)) ci.cancel();
    }

    @Inject(method= "doAttack", at= @At("HEAD"), cancellable= true)
    private void slx$noAttack(CallbackInfoReturnable<Boolean> cir) {
        // Setting the return value cancels the method and hands false back to its caller.
        if (SkillLevelingClient.frozen) cir.setReturnValue(false);
    }

    @Inject(method= { "doItemUse", "doItemPick", "handleBlockBreaking" }, at= @At("HEAD"), cancellable= true)
    private void slx$noUse(CallbackInfo ci) {
        if (SkillLevelingClient.frozen) ci.cancel();
    }
}

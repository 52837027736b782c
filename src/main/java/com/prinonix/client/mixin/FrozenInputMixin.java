/*
 * Runs after each KeyboardInput tick and, while SkillLevelingClient.frozen is set, overwrites what
 * that tick just produced: the two numeric fields become 0 and the six boolean fields become
 * false.
 */
package com.prinonix.client.mixin;

import com.prinonix.client.SkillLevelingClient;

import net.minecraft.client.player.Input;
import net.minecraft.client.player.KeyboardInput;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(KeyboardInput.class)
public abstract class FrozenInputMixin extends Input {
    /**
     * Injecting at TAIL puts these writes after everything the tick itself assigns.
     */
    @Inject(method= "tick", at= @At("TAIL"))
    private void slx$noMovement(CallbackInfo ci) {
        if (SkillLevelingClient.frozen) {
            this.f_108567_ = 0;
            this.f_108566_ = 0;
            this.f_108572_ = this.f_108573_ = this.f_108568_ = this.f_108569_ = this.f_108570_ = this.f_108571_ = false;
        }
    }
}

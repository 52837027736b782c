/*
 * Gives every ItemStack a weakly held reference to the player last set as its user, exposed
 * through the WeaponStack interface.
 */
package com.prinonix.mixin;

import com.prinonix.WeaponStack;

import java.lang.ref.WeakReference;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(ItemStack.class)
public abstract class WeaponStackMixin implements WeaponStack {
    @Unique
    private WeakReference<Player> slx$owner = new WeakReference<>(null);

    @Override
    public void slx$setUser(Player player) {
        this.slx$owner = new WeakReference<>(player);
    }

    @Override
    public Player slx$user() {
        return this.slx$owner.get();
    }
}

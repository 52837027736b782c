package com.prinonix;

import net.minecraft.world.entity.player.Player;

/** Tracks the player currently using this stack. */
public interface WeaponStack {
    /**
     * Pass the player now using this stack.
     */
    void slx$setUser(Player player);
    Player slx$user();
}

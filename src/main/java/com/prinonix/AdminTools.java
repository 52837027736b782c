/*
 * Checks and sets a frozen state on a player through another mod. The check looks for the
 * "enchantx:frozen" entry in the collection from m_19880_, and only when that mod is loaded. The
 * setter runs that mod's "freeze" or "unfreeze" command by the player's name.
 */
package com.prinonix;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.prinonix.forge.ForgePlatform;

import net.minecraft.server.level.ServerPlayer;

public final class AdminTools {
	private AdminTools() {}

	public static boolean isFrozen(ServerPlayer player) {
		return ForgePlatform.getInstance().isModLoaded("enchantx")
				&& player.m_19880_().contains("enchantx:frozen");
	}

	public static void setFrozen(ServerPlayer player, boolean value) {
		try {
			// The command source comes from m_129893_ with m_81325_(2), so the caller's own
			// permissions play no part. A CommandSyntaxException from execute is rethrown
			// unchecked.
			player.f_8924_.m_129892_().m_82094_().execute(
					(value ? "freeze " : "unfreeze ") + player.m_7755_().getString(),
					player.f_8924_.m_129893_().m_81325_(2));
		} catch (CommandSyntaxException exception) {
			throw new IllegalStateException("Enchanting Level X is required for freeze commands", exception);
		}
	}
}

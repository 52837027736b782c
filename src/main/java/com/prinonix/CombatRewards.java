/*
 * Turns a player's kill into XP. The base reward is looked up, scaled down for common mobs by the
 * player's level, and passed through a per-minute activity budget kept in ProgressStore. A
 * first-kill bonus is added outside the budget, and the total goes to PrinoNix.award. Bosses skip
 * the budget entirely.
 */
package com.prinonix;

import com.prinonix.core.ActivityScaling;
import com.prinonix.core.CharacterProgress;

import java.util.Set;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;

public final class CombatRewards {
	private static final Set<String> BOSSES = Set.of(
			"minecraft:ender_dragon", "minecraft:wither", "minecraft:warden");

	private CombatRewards() {}

	public static void killed(ServerPlayer player, LivingEntity victim, String type) {
		BalanceConfig balance = PrinoNix.balance;
		CharacterProgress progress = PrinoNix.progress(player);
		// Unlisted monsters get the larger of 10 and m_21233_ (24 gives 24, 6 gives 10); unlisted
		// non-monsters get 2.0.
		double base = balance.kills.getOrDefault(type,
				victim instanceof Monster ? Math.max(10.0F, victim.m_21233_()) : 2.0);
		if (!Double.isFinite(base) || base <= 0.0) return;

		// Marks the type as seen before the cap is applied, so the first-kill bonus is spent even
		// if the budget lets none of the base reward through.
		boolean firstKill = progress.discover("kill:" + type);
		boolean commonMob = balance.commonMobs.contains(type);
		double scaling = commonMob ? ActivityScaling.commonMobs(progress.level()) : 1.0;
		double reward = base * scaling;
		if (!BOSSES.contains(type)) {
			String activity;
			double cap;
			if (commonMob) {
				activity = "commonCombat";
				cap = balance.commonCombatXpPerMinute * scaling;
			} else if (victim instanceof Monster) {
				activity = "combat";
				cap = balance.combatXpPerMinute;
			} else {
				activity = "animalKills";
				scaling = ActivityScaling.commonMobs(progress.level());
				reward = base * scaling;
				cap = balance.animalKillXpPerMinute * scaling;
			}
			ProgressStore store = ProgressStore.get(player.f_8924_);
			// accept takes the game time, the wanted reward and the cap, and returns the portion
			// the budget allows; the store's m_77762_ follows because the budget changed.
			reward = store.activityBudget(player.m_20148_(), activity)
					.accept(player.f_8924_.m_129783_().m_46467_(), reward, cap);
			store.m_77762_();
		}
		// The first-kill bonus uses the unscaled base, so a common mob's bonus does not shrink
		// with level.
		PrinoNix.award(player, reward + (firstKill ? base * balance.firstKillMultiplier : 0.0), "Combat");
	}
}

/*
 * Links loot generation to player progress. It finds the killing or looting player in a loot
 * context, treating a fishing hook's owner as the looter. It lowers mob drop chances as the
 * player's LUCK value grows, and pays XP for configured rare drops, once per victim and item,
 * double on first discovery. bonusCount turns a fractional bonus into whole extra items by random
 * rounding.
 */
package com.prinonix;

import com.prinonix.core.Attribute;
import com.prinonix.core.CharacterProgress;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public final class LuckRewards {
	private LuckRewards() {}

	/**
	 * Returns null unless the context's killer is a server player and both m_7500_ and m_5833_ are
	 * false, so callers get null for such players.
	 */
	public static ServerPlayer killer(LootContext context) {
		return context.m_78953_(LootContextParams.f_81458_) instanceof ServerPlayer player
				&& !player.m_7500_() && !player.m_5833_() ? player : null;
	}

	public static ServerPlayer looter(LootContext context) {
		Entity looter = context.m_78953_(LootContextParams.f_81455_);
		if (looter instanceof ServerPlayer player) return player;
		if (looter instanceof FishingHook bobber
				&& bobber.m_37168_() instanceof ServerPlayer player) return player;
		return null;
	}

	/**
	 * Divides the chance rather than adding to it: LUCK 100 turns 0.3 into 0.3 / 1.5 = 0.2.
	 * Without a qualifying killer the chance is unchanged.
	 */
	public static float mobRoll(float chance, LootContext context) {
		ServerPlayer player = killer(context);
		if (player == null) return chance;
		return (float) (chance / (1.0 + PrinoNix.value(player, Attribute.LUCK) * 0.005));
	}

	public static void rareDrop(LootContext context, ItemStack stack) {
		ServerPlayer player = killer(context);
		if (player != null && context.m_78953_(LootContextParams.f_81455_) instanceof LivingEntity victim) {
			rareDrop(player, victim, stack);
		}
	}

	public static void rareDrop(ServerPlayer player, LivingEntity victim, ItemStack stack) {
		if (stack.m_41619_() || player.m_7500_() || player.m_5833_()) return;
		String itemId = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString();
		double value = PrinoNix.balance.rareDrops.getOrDefault(itemId, 0.0);
		if (!Double.isFinite(value) || value <= 0.0) return;
		CharacterProgress progress = PrinoNix.progress(player);
		// The key joins the victim's UUID and the item id, so one victim dropping the same item
		// again pays nothing, while another victim pays again.
		if (!progress.discover("rare-event:" + victim.m_20148_() + ":" + itemId)) return;
		// The first drop ever of that item pays double: a wither skeleton skull at 400 gives 800,
		// then 400 afterwards.
		boolean firstDiscovery = progress.discover("rare:" + itemId);
		PrinoNix.award(player, value * (firstDiscovery ? 2 : 1), "Rare Drop");
	}

	/**
	 * A count of 3 with chance 0.5 gives extra 1.5: one sure item, plus a 50% roll for another, so
	 * 4 or 5. Zero counts and non-positive chances return the count unchanged.
	 */
	public static int bonusCount(int count, double bonusChance, RandomSource random) {
		if (count <= 0 || bonusChance <= 0.0) return count;
		double extra = count * bonusChance;
		int wholeExtra = (int) extra;
		return count + wholeExtra + (random.m_188500_() < extra - wholeExtra ? 1 : 0);
	}
}

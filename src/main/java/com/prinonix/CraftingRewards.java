/*
 * Pays XP when a player takes a crafting result. It ignores empty, zero-count, creative-like or
 * mismatched results. Discovery of the recipe and the item is recorded, the per-item and
 * first-time rewards are added, and the total passes through the crafting per-minute budget before
 * PrinoNix.award.
 */
package com.prinonix;

import com.prinonix.core.CharacterProgress;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;

public final class CraftingRewards {
	private CraftingRewards() {}

	public static void completed(ServerPlayer player, ItemStack crafted, int count, Recipe<?> recipe) {
		if (count <= 0 || crafted.m_41619_() || recipe == null
				|| player.m_7500_() || player.m_5833_()) return;
		ItemStack expected = recipe.m_8043_(player.m_9236_().m_9598_());
		// The crafted stack must be the same item as the recipe's result.
		if (expected.m_41619_() || !crafted.m_150930_(expected.m_41720_())) return;
		String itemId = BuiltInRegistries.f_257033_.m_7981_(crafted.m_41720_()).toString();
		String recipeId = recipe.m_6423_().toString();
		CharacterProgress progress = PrinoNix.progress(player);
		boolean firstRecipe = progress.discover("recipe:" + recipeId);
		boolean firstItem = progress.discover("craft:" + itemId);
		double unit = PrinoNix.balance.crafting.getOrDefault(itemId, 0.0);
		boolean repeatable = PrinoNix.balance.repeatableCraftingRecipes.contains(recipeId);
		// An iron pickaxe (unit 25, repeatable) crafted for the first time gives 25 + 25 × 1.5 =
		// 62.5. An unpriced item gives 3.0 the first time, and a new recipe for a known item gives
		// 3.0. Count is capped at 64, so a stack of 100 pays as 64.
		double reward = (repeatable || firstItem ? unit * Math.min(count, 64) : 0.0) + (firstItem
				? (unit > 0.0 ? unit * PrinoNix.balance.firstCraftMultiplier : 3.0)
				: firstRecipe ? 3.0 : 0.0);
		ProgressStore store = ProgressStore.get(player.f_8924_);
		// The first-time bonuses also count against the budget, so a capped player may get less
		// than the sum above.
		reward = store.activityBudget(player.m_20148_(), "crafting")
				.accept(player.f_8924_.m_129783_().m_46467_(),
				reward, PrinoNix.balance.craftingXpPerMinute);
		PrinoNix.award(player, reward, "Crafting");
	}
}

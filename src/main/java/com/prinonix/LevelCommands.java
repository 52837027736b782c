/*
 * Registers an operator-only command that adds or removes character levels or XP points for chosen
 * players. The root alone prints usage, and each branch ends in editTargets. editTargets adjusts
 * progress, saves it, reapplies attributes, syncs, and reports each player's new state along with
 * any allocated points that were lost.
 */
package com.prinonix;

import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.prinonix.core.CharacterProgress;
import com.prinonix.core.ProgressionRules;
import com.prinonix.forge.ForgeEvents;

import java.util.Collection;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

final class LevelCommands {
	static void register() {
		ForgeEvents.CommandRegistrationCallback.EVENT.register((dispatcher, registry, environment) -> {
			// requires m_6761_(2) on the source, so the whole tree, the usage text included, needs
			// that level.
			LiteralArgumentBuilder<CommandSourceStack> root = Commands.m_82127_("skillx")
					.requires(source -> source.m_6761_(2))
					.executes(context -> {
						context.getSource().m_288197_(() -> Component.m_237113_(
								"/skillx add|remove <players> <amount> levels|points"), false);
						return 1;
					});
			// Builds the add and remove branches from one template; sign turns the same amount
			// into a gain or a loss.
			for (int sign : new int[] { 1, -1 }) {
				root.then(Commands.m_82127_(sign == 1 ? "add" : "remove")
						.then(Commands.m_82129_("players", EntityArgument.m_91470_())
								.then(Commands.m_82129_("amount", DoubleArgumentType.doubleArg(1.0E-6, 1.0E9))
										.then(Commands.m_82127_("levels").executes(context -> {
											double amount = DoubleArgumentType.getDouble(context, "amount");
											// Levels must be whole and no more than
											// ProgressionRules.MAX_LEVEL, so the int cast in
											// editTargets loses nothing; 2.5 is rejected, while
											// points accept fractions.
											if (amount != Math.floor(amount) || amount > ProgressionRules.MAX_LEVEL) {
												throw new SimpleCommandExceptionType(Component.m_237113_(
														"Use a whole number of levels between 1 and 250")).create();
											}
											return editTargets(context,
													EntityArgument.m_91477_(context, "players"), amount, true, sign);
										}))
										.then(Commands.m_82127_("points").executes(context -> editTargets(
												context, EntityArgument.m_91477_(context, "players"),
												DoubleArgumentType.getDouble(context, "amount"), false, sign))))));
			}
			dispatcher.register(root);
		});
	}

	private static int editTargets(CommandContext<CommandSourceStack> context,
			Collection<ServerPlayer> targets, double amount, boolean levels, int sign) {
		for (ServerPlayer player : targets) {
			CharacterProgress progress = PrinoNix.progress(player);
			// Points earned at the current level minus points still free gives the points already
			// allocated; comparing this before and after shows whether the change took any of them
			// back.
			int spentBefore = ProgressionRules.earnedPoints(progress.level()) - progress.availablePoints();
			if (levels) progress.adminAdjustLevels((int) amount * sign, PrinoNix.rules());
			else progress.adminAdjustXp(amount * sign, PrinoNix.rules());
			// The store's m_77762_ is called before attributes are reapplied and synced, so the
			// change is kept even though it touches no ProgressStore field here.
			ProgressStore.get(player.f_8924_).m_77762_();
			PrinoNix.applyAttributes(player);
			PrinoNix.sync(player);
			int spentAfter = ProgressionRules.earnedPoints(progress.level()) - progress.availablePoints();
			String reduction = spentAfter < spentBefore
					? " | Allocated points reduced: " + (spentBefore - spentAfter) : "";
			String result = player.m_7755_().getString() + ": Level " + progress.level()
					+ " | XP " + progress.xp() + " | Available Points " + progress.availablePoints()
					+ reduction;
			// The true flag shares the feedback with other operators as well as the sender.
			context.getSource().m_288197_(() -> Component.m_237113_(result), true);
		}
		// The command result is the number of players edited.
		return targets.size();
	}
}

/*
 * Replaces a loot pool's single draw when the looter has nonzero LUCK and the context is fishing
 * or chest-like. It expands every entry, sums the weights of all entries and of those flagged
 * valuable by ValuedLootMixin, then raises the valuable share by a luck-based factor and picks one
 * entry at random by weight. Without a looter, with zero luck, or in any other context, the normal
 * draw runs.
 */
package com.prinonix.mixin;

import com.prinonix.LuckRewards;
import com.prinonix.PrinoNix;
import com.prinonix.ValuedLootChoice;
import com.prinonix.core.Attribute;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntry;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LootPool.class)
public abstract class WeightedLuckMixin {
    /**
     * The pool's entry containers, expanded fresh on every intercepted draw.
     */
    @Shadow @Final private LootPoolEntryContainer[] f_79023_;

    @Inject(method = "supplyOnce", at = @At("HEAD"), cancellable = true)
    private void slx$quality(Consumer<ItemStack> output, LootContext context, CallbackInfo ci) {
        ServerPlayer player = LuckRewards.looter(context);
        if (player == null) return;
        int luck = PrinoNix.value(player, Attribute.LUCK);
        boolean fishing = context.m_78953_(LootContextParams.f_81455_) instanceof FishingHook;
        // Chest-like means the draw is not fishing and none of these three parameters is present.
        boolean chest = !fishing
                && !context.m_78936_(LootContextParams.f_81461_)
                && !context.m_78936_(LootContextParams.f_81457_)
                && !context.m_78936_(LootContextParams.f_81463_);
        if (luck == 0 || !(fishing || chest)) return;

        List<LootPoolEntry> choices = new ArrayList<>();
        for (LootPoolEntryContainer entry : this.f_79023_) {
            entry.m_6562_(context, candidate -> {
                // Candidates whose m_7067_ value is zero or below are dropped, so they can never
                // be picked.
                if (candidate.m_7067_(context.m_78945_()) > 0) choices.add(candidate);
            });
        }
        double total = 0;
        double valuable = 0;
        for (LootPoolEntry choice : choices) {
            int weight = choice.m_7067_(context.m_78945_());
            total += weight;
            if (choice instanceof ValuedLootChoice valued && valued.slx$valuable()) valuable += weight;
        }

        // Cancelled before the empty check, so a pool with no positive weights yields nothing
        // instead of falling back to the normal draw.
        ci.cancel();
        if (total <= 0) return;
        // Scale the weights of valuable entries so their share of the pool rises to the target share.
        double multiplier = 1;
        // When no entries are valuable, or all of them are, the multiplier stays 1 and the draw is
        // a plain weighted pick.
        if (valuable > 0 && valuable < total) {
            double before = valuable / total;
            double target = Math.min(1, before * (1 + luck * (fishing ? 0.03 : 0.0125)));
            // The multiplier m solves m·v/(m·v + t − v) = target. Example: fishing with luck 10
            // and a share of 0.2 gives a target of 0.26, so m = 0.26·0.8/(0.2·0.74) ≈ 1.405. A
            // target of 1 cannot be reached by finite scaling, so it is marked as infinite.
            multiplier = target >= 1 ? Double.POSITIVE_INFINITY
                    : target * (1 - before) / (before * (1 - target));
        }
        if (Double.isInfinite(multiplier)) {
            // With an infinite multiplier only valuable entries can be drawn, each in proportion
            // to its own weight.
            double pick = context.m_230907_().m_188500_() * valuable;
            for (LootPoolEntry choice : choices) {
                if (!(choice instanceof ValuedLootChoice valued) || !valued.slx$valuable()) continue;
                if ((pick -= choice.m_7067_(context.m_78945_())) < 0) {
                    choice.m_6941_(output, context);
                    return;
                }
            }
            return;
        }
        // The range is the scaled total: non-valuable weight plus valuable weight times the
        // multiplier. Weights are subtracted in list order until the pick drops below zero.
        double pick = context.m_230907_().m_188500_() * (total + valuable * (multiplier - 1));
        for (LootPoolEntry choice : choices) {
            double weight = choice.m_7067_(context.m_78945_());
            if (choice instanceof ValuedLootChoice valued && valued.slx$valuable()) weight *= multiplier;
            if ((pick -= weight) < 0) {
                choice.m_6941_(output, context);
                return;
            }
        }
    }
}
